/*
 * Tests logging in and out through the content endpoints, and the administrator's call that
 * disconnects sessions. After a disconnect or a logout, the affected client's initialization
 * request fails with LOGGED_OUT. The second test sends wrong passwords for one member in a row.
 * The third attempt blocks the password for a while, and then even the correct password gets the
 * same status.
 */
package org.alnovel.server.content.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Log in and out through the browser client's form, the connected users and disconnecting one
 */
class LoginControllerTest {

    private static final String NETWORK = Fixtures.network("login");

    /**
     * Each attempt posts the form from a new guest client, so attempts share no session.
     */
    private static Client.Response login(final String principal, final String password) {
        return Client.guest("main").network(NETWORK).postForm("/content/login", Map.of("principal", principal, "password", password));
    }

    private static String errorCode(final Client.Response response) {
        return response.json().path("errorCode").asText();
    }

    @Test
    void logsInAndOutAndAnAdministratorDisconnectsASession() {
        final Client ann = Fixtures.member(NETWORK, "ann").client();
        final Client bob = Fixtures.member(NETWORK, "bob").client();
        assertEquals("ann", Fixtures.userData(ann).path("user").path("user").path("shortDisplay").asText());

        final Client admin = Fixtures.networkAdmin(NETWORK);
        // A page size of 100 keeps the second member's session within one page.
        final JsonNode sessions = admin.rpc("connectedUserService", "search", Map.of("pageSize", 100)).result().path("pageItems");
        JsonNode bobSession = null;
        // Keeps the last session whose short display matches; with no match the variable stays
        // null and the next assertion fails.
        for (final JsonNode session : sessions) {
            if (session.path("user").path("shortDisplay").asText().equals("bob")) {
                bobSession = session;
            }
        }
        assertEquals("Main", bobSession.path("channel").asText());
        // The call returns how many sessions it disconnected, here one.
        assertEquals(1, admin.rpc("connectedUserService", "disconnectBySessionTokens", List.of(bobSession.path("sessionToken").asText())).result().asInt());
        assertEquals("LOGGED_OUT", errorCode(bob.get(Fixtures.INITIALIZATION_DATA)));

        assertEquals(200, ann.postForm("/content/logout", Map.of()).status());
        assertEquals("LOGGED_OUT", errorCode(ann.get(Fixtures.INITIALIZATION_DATA)));
    }

    @Test
    void aWrongPasswordIsRefusedAndTheThirdBlocksThePasswordForAWhile() {
        Fixtures.member(NETWORK, "carl");
        final Client.Response wrong = login("carl", "Wrong-123");
        assertEquals(403, wrong.status());
        assertEquals("LOGIN", errorCode(wrong));
        // A single wrong password reports no passwordStatus at all.
        assertTrue(wrong.json().path("passwordStatus").isMissingNode(), wrong.body());
        login("carl", "Wrong-123");
        assertEquals("TEMPORARILY_BLOCKED", login("carl", "Wrong-123").json().path("passwordStatus").path("result").asText());
        // Once blocked, the correct password is refused with the same status.
        assertEquals("TEMPORARILY_BLOCKED", login("carl", Fixtures.PASSWORD).json().path("passwordStatus").path("result").asText());
    }
}
