/*
 * Drives the global administrator's network and licence pages through the test Client against the
 * running TestServer, then checks both the replies and what reached the database through the
 * server's JDBC template. One test creates a network with initial records, hits the duplicate
 * internal-name check, renames the network and resolves its URL. The other reads the licence set
 * up by the double, tries an offline and an online update, and confirms that nothing changed. Both
 * start from Fixtures.admin(), the global administrator.
 */
package org.alnovel.impl.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.alnovel.test.TestServer;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The global administrator's networks (web-rpc networkService) and the licence (licenseService,
 * /content/license/upload), behind the licence check of the test double: the licence stays as the
 * setup left it, and updates are refused
 */
class NetworkTest {

    @Test
    void createEditAndSwitchToANetwork() {
        final Client admin = Fixtures.admin();
        // The reply is a template: networkData.dto is the network form, and basicData is the input
        // that getInitialData expects.
        final JsonNode data = admin.get("/web-rpc/networkService/dataForNewWithData").result();
        // The cast requires dto to be a JSON object, and put edits the reply tree in place, so the
        // same network node is sent again unchanged for the duplicate attempt below.
        final ObjectNode network = ((ObjectNode) data.path("networkData").path("dto")).put("name", "Network records").put("internalName", "netrecords");
        final ObjectNode initialData = ((ObjectNode) admin.rpc("networkService", "getInitialData", data.path("basicData")).result())
                .put("currencyName", "Unit").put("currencySymbol", "U").put("adminName", "Records administrator").put("adminUsername", "recadmin")
                .put("adminEmail", "recadmin@example.com").put("adminPassword", Fixtures.PASSWORD).put("adminConfirmPassword", Fixtures.PASSWORD);
        // The record kinds are requested by enum name; the query below expects them back as the
        // internal names remark and helpDeskLog, ordered by type id.
        initialData.putArray("records").add("REMARKS").add("HELP_DESK_LOG");
        // The created network's id is the RPC result.
        final long id = admin.rpc("networkService", "createWithData", network, initialData).result().asLong();
        assertEquals(List.of("remark", "helpDeskLog"), TestServer.get().jdbc().queryForList(
                "select t.internal_name from record_types t join networks n on n.id = t.network_id where n.internal_name = 'netrecords' order by t.id", String.class));

        // Sending the same network and initial data again must fail on internalName, because
        // netrecords now exists; the error is read through json() because the call does not
        // succeed.
        assertEquals("Internal name is already in use.", admin.rpc("networkService", "createWithData", network, initialData).json().path("validation").path("result")
                .path("propertyErrors").path("internalName").path(0).asText());

        final ObjectNode dto = (ObjectNode) admin.rpc("networkService", "getData", id).result().path("dto");
        // The rename is checked by reading the table rather than the RPC reply, which proves that
        // it was stored.
        admin.rpc("networkService", "save", dto.put("name", "Network of records")).result();
        assertEquals("Network of records", TestServer.get().jdbc().queryForObject("select name from networks where internal_name = 'netrecords'", String.class));
        // The network URL is the server's base URL followed by the internal name, for example
        // base/netrecords.
        assertEquals(TestServer.get().url() + "/netrecords", admin.rpc("networkService", "resolveNetworkUrl", Map.of("id", id)).result().asText());
    }

    @Test
    void licenceUpdatesAreRefused() {
        final Client admin = Fixtures.admin();
        final JsonNode licence = admin.get("/web-rpc/licenseService/license").result();
        // The double's activation sets organizationName from the instance name in the activation
        // parameters, and the test expects that name to be Fixtures.APPLICATION_NAME.
        assertEquals(Fixtures.APPLICATION_NAME, licence.path("organizationName").asText());

        // Bytes that are not a licence file must fail while being parsed; the response body is the
        // assertion message, so a failure shows the server's reply.
        final Client.Response offline = admin.upload("/content/license/upload", "licence.dat", "application/octet-stream", "not a licence".getBytes(StandardCharsets.UTF_8));
        assertEquals("FILE_PARSING", offline.json().path("errorCode").asText(), offline.body());

        // The online update must reach the licence server and be refused, and the server reports
        // this as LICENSE_SERVER_OFFLINE; the next line uses the licence server's log to prove
        // that the POST was made.
        assertEquals("LICENSE_SERVER_OFFLINE", admin.rpc("licenseService", "onlineUpdate").json().path("errorCode").asText());
        assertTrue(TestServer.get().licenseServerLog().stream().anyMatch(line -> line.startsWith("Refused POST /web-services/license")));

        // The double keeps its licence in memory, so after both failed updates the application row
        // must still have no licence_data.
        assertEquals(Boolean.TRUE, TestServer.get().jdbc().queryForObject("select license_data is null from application", Boolean.class));
        // The licence key is the same before and after both update attempts.
        assertEquals(licence.path("licenseKey"), admin.get("/web-rpc/licenseService/license").result().path("licenseKey"));
    }
}
