/*
 * Tests what the clients load from a network, as a guest and as a logged-in member, and where
 * redirect links send them. The initialization data, the UI data and the mobile data show no user
 * for a guest and the member's short display once logged in. For a guest, redirect links lead to
 * the login page with the target place as returnTo; for a member they lead straight to that place
 * under the client's root URL.
 */
package org.alnovel.server.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * What the browser and mobile clients load before and after the login, and the links of
 * notifications and e-mails that lead into them
 */
class UiDataTest {

    /**
     * The network is obtained once per class and shared by both tests.
     */
    private static final String NETWORK = Fixtures.network("contentnet");

    @Test
    void theClientsLoadTheirDataAsGuestAndAsUser() {
        final Client guest = Client.guest("main").network(NETWORK);
        final Client member = Fixtures.member(NETWORK, "uidata").client();
        // A guest's initialization data carries the network's application name and a null
        // userData.
        final JsonNode guestData = guest.get(Fixtures.INITIALIZATION_DATA).result();
        assertEquals("Network " + NETWORK, guestData.path("applicationName").asText());
        assertTrue(guestData.path("userData").isNull());
        assertEquals("uidata", member.get(Fixtures.INITIALIZATION_DATA).result().path("userData").path("user").path("user").path("shortDisplay").asText());

        assertTrue(guest.get("/api/ui/data-for-ui").json().path("auth").isNull());
        assertEquals("uidata", member.get("/api/ui/data-for-ui").json().path("auth").path("user").path("shortDisplay").asText());
        assertTrue(guest.get("/api/mobile/data-for-guest").json().has("theme"));
        assertEquals("uidata", member.get("/api/mobile/data-for-user").json().path("auth").path("user").path("shortDisplay").asText());
    }

    @Test
    void redirectLinksLeadToThePagesOfTheClients() {
        final Client guest = Client.guest("main").network(NETWORK);
        final String root = guest.get(Fixtures.INITIALIZATION_DATA).result().path("rootUrl").asText();
        // For a guest, the place and its parameters are URL-encoded into returnTo: "!" becomes
        // %21, "=" %3D and "&" %26.
        assertEquals(root + "#login!returnTo=users.users.profile%21userId%3D5%26location",
                guest.get("/redirect/USER_PROFILE?userId=5").headers().firstValue("Location").orElse(null));
        assertEquals(root + "#users.users.profile!userId=5&location",
                Fixtures.member(NETWORK, "uiredirect").client().get("/redirect/USER_PROFILE?userId=5").headers().firstValue("Location").orElse(null));
        // An unknown place name gives status 400.
        assertEquals(400, guest.get("/redirect/NO_SUCH_PLACE").status());
        // The pattern accepts the mobile link with or without a slash before the query; the
        // encoded %26 in the description stays encoded.
        assertTrue(guest.get("/mobile-redirect/transfer?id=3").headers().firstValue("Location").orElse("").matches("alnovel://transfer/?\\?id=3"));
        assertTrue(guest.get("/mobile-redirect/pay?description=rent%26food").headers().firstValue("Location").orElse("").matches("alnovel://pay/?\\?description=rent%26food"));
    }
}
