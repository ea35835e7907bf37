/*
 * Tests POST /api/sessions. The administrator's request to log a member in is refused until the
 * product enables loginUsers, and then answers a session token that a guest client uses to act as
 * that member. A wrong password answers 401 with the code "login".
 */
package org.alnovel.server.rest.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * REST POST /sessions: an administrator logs a user in, once allowed to on the product screen
 */
class SessionsApiTest {

    private static final String NETWORK = Fixtures.network("sessions");

    @Test
    void anAdministratorLogsAUserInOnceHisProductAllowsIt() {
        Fixtures.member(NETWORK, "dave");
        // The same login map is sent both before and after the product change.
        final Map<String, String> login = Map.of("user", "dave", "password", Fixtures.PASSWORD, "remoteAddress", "192.168.1.10");
        // Before the product change the server answers the code permissionDenied.
        assertEquals("permissionDenied", Fixtures.networkAdmin(NETWORK).post("/api/sessions", login).json().path("code").asText());

        Fixtures.changeProduct(NETWORK, null, product -> product.put("loginUsers", true));
        // A new administrator client is taken after the product change.
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final JsonNode auth = admin.post("/api/sessions", login).json();
        assertEquals("dave", auth.path("principal").asText());
        // The returned sessionToken alone is enough for a fresh guest client to act as the member.
        final Client dave = Client.guest("main").network(NETWORK).session(auth.path("sessionToken").asText());
        assertEquals("dave", dave.get("/api/auth").json().path("user").path("shortDisplay").asText());

        // A wrong password answers 401 with the code "login".
        final Client.Response wrong = admin.post("/api/sessions", Map.of("user", "dave", "password", "Wrong-123"));
        assertEquals(401, wrong.status());
        assertEquals("login", wrong.json().path("code").asText());
    }
}
