/*
 * Checks what a network administrator can audit. Three failed logins raise a blocked-password
 * alert, which is then removed. A failing report page leaves an error log entry. Renaming a member
 * leaves an entity log entry with old and new values.
 */
package org.alnovel.impl.messaging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * What the network's administrator audits: the alerts raised for users, the error log and the
 * log of the changes to a user's profile (web-rpc alertService, errorLogService, entityLogService)
 */
class AuditTest {

    /**
     * All three tests use this network's administrator, each with its own member so their records
     * do not mix.
     */
    private static final String NETWORK = "audit";

    @Test
    void userAlertOfBlockedPassword() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        Fixtures.member(NETWORK, "auda");
        // Three wrong passwords in a row, each answered with 403, are what raise the alert read
        // next.
        for (int i = 0; i < 3; i++) {
            assertEquals(403, Client.guest("main").network(NETWORK).postForm("/content/login", Map.of("principal", "auda", "password", "wrong")).status());
        }
        final JsonNode alert = admin.rpc("alertService", "searchUser", Map.of()).result().path("pageItems").path(0);
        assertEquals("PASSWORD_TEMPORARILY_BLOCKED", alert.path("type").asText());
        assertEquals("auda", alert.path("user").path("shortDisplay").asText());

        // removeAll takes a set of ids. Afterwards the alert counts among the removed (1) and no
        // longer among the others (0).
        admin.rpc("alertService", "removeAll", Set.of(alert.path("id").asLong())).result();
        assertEquals(0, admin.rpc("alertService", "searchUser", Map.of("removed", false)).result().path("totalCount").asInt());
        assertEquals(1, admin.rpc("alertService", "searchUser", Map.of("removed", true)).result().path("totalCount").asInt());
    }

    @Test
    void errorLogOfAFailedRequest() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        // A report type that the program does not render yet
        admin.get("/content/reports/user?query=%7B%22type%22%3A%22ACCOUNTS%22%7D");

        // The failing report page above leaves an entry naming ReportService.readUserReport. It is
        // taken as the first item of the search.
        final JsonNode log = admin.rpc("errorLogService", "search", Map.of()).result().path("pageItems").path(0);
        assertEquals("ReportService.readUserReport", log.path("method").asText());
        final JsonNode details = admin.rpc("errorLogService", "load", log.path("id").asLong()).result();
        assertTrue(details.path("stackTrace").asText().contains("Not implemented yet"));
        // No log has id 1 here. Reading the reply through json() gives its error code
        // ENTITY_NOT_FOUND.
        assertEquals("ENTITY_NOT_FOUND", admin.rpc("errorLogService", "load", 1L).json().path("errorCode").asText());
    }

    @Test
    void entityLogOfAProfileChange() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        Fixtures.member(NETWORK, "audb");
        final JsonNode user = admin.get("/api/users/audb").json();
        // The version read from the edit data is sent back with the PUT that renames the member.
        final int version = admin.get("/api/users/audb/data-for-edit").json().path("user").path("version").asInt();
        assertEquals(204, admin.put("/api/users/audb", Map.of("name", "Renamed member", "username", "audb", "email", "audb@example.com", "version", version)).status());

        // Searched by the user's id and type USER. oldValue "Member audb" is the name before the
        // rename.
        final JsonNode change = admin.rpc("entityLogService", "search", Map.of("entityId", user.path("id").asLong(), "type", "USER")).result().path("pageItems").path(0);
        assertEquals("Member audb", change.path("oldValue").asText());
        assertEquals("Renamed member", change.path("newValue").asText());
        assertEquals("UPDATE", change.path("entityLog").path("event").asText());
    }
}
