/*
 * Tests custom web services. The global administrator saves a script that answers a greeting built
 * from a path variable, along with the request method. The network's administrator maps it twice:
 * under greet/{name} for guests, and under me/{name} for logged-in users with POST only. The test
 * then checks the answers, the missing-credentials error, the 404 and the 405.
 */
package org.alnovel.server.content.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Custom web services: endpoints under /run/ whose answer a script gives, for guests or for
 * logged users
 */
class CustomWebServicesTest {

    private static final String NETWORK = Fixtures.network("contentnet");

    @Test
    void scriptDefinedEndpointsAnswerUnderRun() {
        final Client global = Client.guest("main").network(NETWORK).login(Fixtures.ADMIN, Fixtures.ADMIN_PASSWORD);
        // The script answers a map with greeting and method keys, which the endpoint serializes as
        // a JSON object.
        final JsonNode script = global.rpc("customScriptService", "save", Map.of("type", "CUSTOM_WEB_SERVICE", "name", "Greeting service", "functions",
                Map.of("DEFAULT", "[greeting: 'Hello ' + pathVariables.getString('name'), method: request.method]"))).result();
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final ObjectNode guests = (ObjectNode) admin.rpc("customWebServiceService", "getDataForNew").result().path("dto");
        guests.put("name", "Greeting").put("internalName", "greeting").put("runAs", "GUEST").putObject("script").set("id", script);
        // Saving without urlMappings is rejected, so the mapping is added before the second save.
        assertEquals("URL mappings is required.", admin.rpc("customWebServiceService", "save", guests).json().path("message").path("result").asText());
        // {name} in the mapping is read by the script through pathVariables.
        admin.rpc("customWebServiceService", "save", guests.put("urlMappings", "greet/{name}")).result();
        // deepCopy keeps the script reference and lets the user variant change its fields without
        // touching the guest node.
        final ObjectNode users = guests.deepCopy().put("name", "User greeting").put("internalName", "userGreeting").put("urlMappings", "me/{name}")
                .put("runAs", "USER").put("method", "POST");
        admin.rpc("customWebServiceService", "save", users).result();

        final Client guest = Client.guest("main").network(NETWORK);
        final JsonNode answer = guest.get("/run/greet/bob").json();
        assertEquals("Hello bob GET", answer.path("greeting").asText() + " " + answer.path("method").asText());
        assertEquals(404, guest.get("/run/nothing/here").status());
        // A POST to the user variant without a session answers CREDENTIALS_NOT_SUPPLIED.
        assertEquals("CREDENTIALS_NOT_SUPPLIED", guest.post("/run/me/ann", "").json().path("errorCode").asText());
        final Client member = Fixtures.member(NETWORK, "wsmember").client();
        // The user variant accepts only POST, so a logged-in GET answers 405.
        assertEquals(405, member.get("/run/me/ann").status());
        assertEquals("Hello ann", member.post("/run/me/ann", "").json().path("greeting").asText());
    }
}
