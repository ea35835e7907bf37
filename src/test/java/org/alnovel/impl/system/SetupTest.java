/*
 * Runs the setup of a new installation through setupService as a guest of the main network, with
 * methods in a fixed order, and checks users, passwords and networks in the database afterwards.
 * The first method switches LicenseHandlerDouble to real activation so that the licence server
 * refuses the request, and then sends a form with a missing field; neither attempt may create the
 * user or end the setup. The second method finishes setup through Fixtures and uses the result to
 * log in and create a network.
 */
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

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The setup of a new installation: refused by the licence server (its stand-in), a form with a
 * missing field, then behind the licence check: the administrator, who logs in and creates a
 * network whose administrator logs in to it
 */
@Order(2)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SetupTest {

    private static ObjectNode form(final String username) {
        final ObjectNode dto = (ObjectNode) Client.guest("main").get(Fixtures.INITIALIZATION_DATA).result().path("setupData").path("dto");
        return dto.put("applicationName", "Setup").put("timeZoneId", "America/New_York").put("adminName", "Setup administrator")
                .put("adminUsername", username).put("adminEmail", username + "@example.com").put("adminPassword", "Setup-123")
                .put("adminConfirmPassword", "Setup-123").put("licenseUsername", "someone").put("licensePassword", "secret");
    }

    /**
     * Counts users with exactly this username; a count of 0 proves that a rejected setup left no
     * user behind.
     */
    private static int users(final String username) {
        return TestServer.get().jdbc().queryForObject("select count(*) from users where username = ?", Integer.class, username);
    }

    @Test
    @Order(1)
    void refusedByTheLicenceServerOrForAMissingField() {
        // The flag is static on the double, so it holds for every request the server handles; the
        // finally block resets it even if the call throws, so later code gets the in-memory
        // activation again.
        LicenseHandlerDouble.useRealActivation(true);
        final Client.Response refused;
        try {
            refused = Client.guest("main").rpc("setupService", "setup", form("refused"));
        } finally {
            LicenseHandlerDouble.useRealActivation(false);
        }
        // The refusal arrives as LICENSE_AUTHENTICATION; the body is the assertion message, shown
        // on failure.
        assertEquals("LICENSE_AUTHENTICATION", refused.json().path("errorCode").asText(), refused.body());
        assertTrue(TestServer.get().licenseServerLog().stream().anyMatch(line -> line.startsWith("Refused POST /web-services/license")));
        assertEquals(0, users("refused"));

        final ObjectNode incomplete = form("incomplete");
        // Without adminConfirmPassword the form fails validation, and that property's message is
        // checked.
        incomplete.remove("adminConfirmPassword");
        final JsonNode invalid = Client.guest("main").rpc("setupService", "setup", incomplete).json();
        assertEquals("VALIDATION", invalid.path("errorCode").asText());
        assertEquals("Confirm password is required.", invalid.path("validation").path("result").path("propertyErrors").path("adminConfirmPassword").path(0).asText());
        assertEquals(0, users("incomplete"));
        // setupData is still offered after both failures, so setup is not finished.
        assertTrue(Client.guest("main").get(Fixtures.INITIALIZATION_DATA).result().hasNonNull("setupData"));
    }

    @Test
    @Order(2)
    void behindTheCheckTheAdministratorLogsInAndCreatesANetwork() {
        // From here setup is done, and the initialization data no longer carries setupData.
        Fixtures.finishedSetup();
        assertFalse(Client.guest("main").get(Fixtures.INITIALIZATION_DATA).result().hasNonNull("setupData"));
        // Exactly one password row belongs to the setup administrator.
        assertEquals(1, TestServer.get().jdbc().queryForObject("select count(*) from passwords p join users u on u.id = p.user_id where u.username = ?",
                Integer.class, Fixtures.ADMIN));
        // The login uses basic credentials, and the cast to Object sends null as a single argument
        // to rpc.
        final JsonNode login = Client.guest("main").basic(Fixtures.ADMIN, Fixtures.ADMIN_PASSWORD).rpc("loginService", "login", (Object) null).result();
        assertTrue(login.path("user").path("global").asBoolean());

        // Fixtures.network returns the internal name of the network it creates, and the query
        // expects that network's name to be Network setup.
        final String network = Fixtures.network("setup");
        assertEquals("Network setup", TestServer.get().jdbc().queryForObject("select name from networks where internal_name = ?", String.class, network));
        assertEquals(Fixtures.NETWORK_ADMIN, Fixtures.networkAdmin(network).get("/api/auth").json().path("user").path("shortDisplay").asText());
    }
}
