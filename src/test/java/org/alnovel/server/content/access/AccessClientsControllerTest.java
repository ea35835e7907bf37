/*
 * Integration test of access clients across web-rpc, the content activation endpoint and REST. The
 * administrator defines a client type limited to two per user, grants product permissions and
 * creates clients for a member. The activation code of one client, posted by the member, returns a
 * token, which then names that client in the REST view and unassign calls. The administrator's
 * listing finally shows the unassigned status. The administrator client is obtained again after
 * the product changes, before any access client is managed.
 */
package org.alnovel.server.content.access;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Access clients: the network's administrator defines a type and creates clients for a user, who
 * activates one with its code (as the client application does), views and unassigns it over REST
 */
class AccessClientsControllerTest {

    private static final String NETWORK = Fixtures.network("clients");

    @Test
    void aUserActivatesAClientWithItsCodeViewsAndUnassignsIt() {
        Client admin = Fixtures.networkAdmin(NETWORK);
        final ObjectNode type = (ObjectNode) admin.rpc("principalTypeService", "getDataForNew", "ACCESS_CLIENT").result().path("dto");
        // maximumPerUser of 2 is why the third save below fails with MAX_ITEMS.
        type.put("name", "POS terminal").put("pluralName", "POS terminals").put("internalName", "terminal").put("maximumPerUser", 2);
        final long typeId = admin.rpc("principalTypeService", "save", type).result().asLong();
        // Sets view, manage, activate and unassign on every type listed under userAccessClients of
        // the product changeProduct picks for a null name.
        Fixtures.changeProduct(NETWORK, null, product -> {
            for (final JsonNode clientType : product.path("userAccessClients")) {
                ((ObjectNode) clientType).put("view", true).put("manage", true).put("activate", true).put("unassign", true);
            }
        });
        // In the Members product, each type under myAccessClients gets enable, view and unassign.
        Fixtures.changeProduct(NETWORK, "Members", product -> product.path("myAccessClients")
                .forEach(clientType -> ((ObjectNode) clientType).put("enable", true).put("view", true).put("unassign", true)));
        admin = Fixtures.networkAdmin(NETWORK);
        final Client kim = Fixtures.member(NETWORK, "kim").client();
        final Map<String, Object> params = Map.of("type", Map.of("id", typeId), "user", Map.of("id", Fixtures.userId(kim)));
        final ObjectNode dto = (ObjectNode) admin.rpc("accessClientService", "getDataForNew", params).result().path("dto");
        // The same dto is saved again with a new name each time; the first save's result is the id
        // of the client that gets activated.
        final long client = admin.rpc("accessClientService", "save", dto.put("name", "Terminal 1")).result().asLong();
        admin.rpc("accessClientService", "save", dto.put("name", "Terminal 2")).result();
        assertEquals("MAX_ITEMS", admin.rpc("accessClientService", "save", dto.put("name", "Terminal 3")).json().path("errorCode").asText());

        final String code = admin.rpc("accessClientService", "getActivationCode", Map.of("accessClient", Map.of("id", client))).result().asText();
        // A wrong activation code gives status 404.
        assertEquals(404, kim.post("/content/accessClients/activate", "wrong").status());
        // The trimmed body of the activation response is the token that the REST paths use.
        final String token = kim.post("/content/accessClients/activate", code).body().trim();
        final JsonNode view = kim.get("/api/clients/" + token).json();
        assertEquals("Terminal 1", view.path("name").asText(), view.toString());
        assertEquals("active", view.path("status").asText());
        assertEquals(204, kim.post("/api/clients/" + token + "/unassign", "").status());
        // Lists the clients of that type and user; the first one must now be UNASSIGNED.
        assertEquals("UNASSIGNED", admin.rpc("accessClientService", "getListData", Map.of("id", typeId), Map.of("id", Fixtures.userId(kim))).result()
                .path("accessClients").path(0).path("status").asText());
    }
}
