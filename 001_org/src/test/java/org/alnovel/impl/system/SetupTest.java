package org.alnovel.impl.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.alnovel.test.TestServer;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * S9, the start: the setup of a new installation, refused by the licence server's stand-in, then
 * the finished setup that the other tests start from, and a network made by its administrator.
 * Runs first (junit-platform.properties orders the classes), on the database as the first start
 * left it.
 */
@Order(1)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SetupTest {

    private static final String INITIALIZATION_DATA = "/web-rpc/initializationService/initializationData";

    @Test
    @Order(1)
    void setupIsRefusedByTheLicenceServerAndRollsBack() {
        final Client guest = Client.guest("main");
        // Before the setup only the main channel answers
        assertEquals("INVALID_NETWORK", Client.guest("webServices").get(INITIALIZATION_DATA).json().path("errorCode").asText());

        // The setup wizard's form comes with the guest's initialization data
        final ObjectNode dto = (ObjectNode) guest.get(INITIALIZATION_DATA).result().path("setupData").path("dto");
        dto.put("applicationName", "Refused").put("country", "US").put("timeZoneId", "America/New_York").put("adminName", "Refused administrator")
                .put("adminUsername", "refused").put("adminEmail", "refused@example.com").put("adminPassword", "Refused-1")
                .put("adminConfirmPassword", "Refused-1").put("licenseUsername", "someone").put("licensePassword", "secret");
        LicenseHandlerDouble.useRealActivation(true);
        final Client.Response response;
        try {
            response = guest.rpc("setupService", "setup", dto);
        } finally {
            LicenseHandlerDouble.useRealActivation(false);
        }

        assertEquals("LICENSE_AUTHENTICATION", response.json().path("errorCode").asText(), response.body());
        assertTrue(TestServer.get().licenseServerLog().stream().anyMatch(line -> line.startsWith("Refused POST /web-services/license")));
        assertTrue(guest.get(INITIALIZATION_DATA).result().hasNonNull("setupData"));
        assertEquals(0, TestServer.get().jdbc().queryForObject("select count(*) from users where username = 'refused'", Integer.class));
    }

    @Test
    @Order(2)
    void finishedSetupAndNetwork() {
        Fixtures.finishedSetup();
        assertFalse(Client.guest("main").get(INITIALIZATION_DATA).result().hasNonNull("setupData"));

        final String network = Fixtures.network("setup");
        assertEquals("Network setup", TestServer.get().jdbc().queryForObject("select name from networks where internal_name = ?", String.class, network));
        // The network's administrator logs in to his network
        assertEquals(Fixtures.NETWORK_ADMIN, Fixtures.networkAdmin(network).get("/api/auth").json().path("user").path("display").asText());
    }
}
