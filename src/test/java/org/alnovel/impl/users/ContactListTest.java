/*
 * Builds a member's contact list through contactService and the REST self-contacts endpoint, and
 * after each change checks the list through the contacts helper. Members are created by Fixtures
 * in UserRegistrationTest's network, and ids are looked up through helpers of UserSearchTest and
 * UserAdministrationTest. Contacts are added by user id over web-rpc and by username over REST,
 * and removed the same two ways.
 */
package org.alnovel.impl.users;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * A member's contact list: adding users (web-rpc and REST), searching, editing and removing them
 */
class ContactListTest {

    private static final String NETWORK = UserRegistrationTest.NETWORK;

    /**
     * Starts from the search form the service returns for the owner and sets the keywords, where
     * null applies no filter, as the first call below shows. It returns the display names sorted,
     * so the service's result order is not tested.
     */
    private static List<String> contacts(final Client owner, final Map<String, Long> locator, final String keywords) {
        final ObjectNode query = (ObjectNode) owner.rpc("contactService", "getSearchData", locator).result().path("query");
        query.put("keywords", keywords);
        final List<String> result = new ArrayList<>();
        owner.rpc("contactService", "search", query).result().path("pageItems").forEach(c -> result.add(c.path("contact").path("display").asText()));
        // A null comparator sorts by natural String order.
        result.sort(null);
        return result;
    }

    @Test
    void addSearchEditAndRemove() {
        final Client owner = Fixtures.member(NETWORK, "contactowner").client();
        Fixtures.member(NETWORK, "contactana");
        Fixtures.member(NETWORK, "contactbeto");
        Fixtures.member(NETWORK, "contactcora");
        // The owner's locator is used both as the owner of each saved contact and as input to
        // getSearchData.
        final Map<String, Long> me = Map.of("id", UserSearchTest.id(owner));
        final Client admin = Fixtures.networkAdmin(NETWORK);
        for (final String contact : new String[] { "contactana", "contactbeto" }) {
            owner.rpc("contactService", "save", Map.of("owner", me, "contact", Map.of("id", UserAdministrationTest.userId(admin, contact)))).result();
        }
        // Saving contactana a second time is refused with a validation error instead of adding a
        // second entry.
        final JsonNode duplicate = owner.rpc("contactService", "save", Map.of("owner", me, "contact", Map.of("id", UserAdministrationTest.userId(admin, "contactana")))).json();
        assertEquals("Member contactana cannot be added to the contacts.", duplicate.path("validation").path("result").path("firstError").asText());
        // The REST call adds a contact by username and replies with the body true.
        assertEquals("true", owner.post("/api/self/contacts/contactcora", "").body());

        assertEquals(List.of("Member contactana", "Member contactbeto", "Member contactcora"), contacts(owner, me, null));
        assertEquals(List.of("Member contactbeto"), contacts(owner, me, "contactbeto"));

        final ObjectNode query = (ObjectNode) owner.rpc("contactService", "getSearchData", me).result().path("query");
        // This id belongs to the contact entry, not to the user, and getData and remove take it.
        final long beto = owner.rpc("contactService", "search", query.put("keywords", "contactbeto")).result().path("pageItems").path(0).path("id").asLong();
        final JsonNode data = owner.rpc("contactService", "getData", beto).result();
        // Saving the loaded dto unchanged must succeed.
        owner.rpc("contactService", "save", data.path("dto")).result();
        owner.rpc("contactService", "remove", beto).result();
        // contactcora was added over REST and is removed over REST, which leaves only contactana.
        assertEquals(200, owner.delete("/api/self/contacts/contactcora").status());
        assertEquals(List.of("Member contactana"), contacts(owner, me, null));
        final JsonNode profile = owner.rpc("userService", "getViewProfileData", Map.of("principal", "contactana")).result().path("actions");
        // contactana is still a contact, so her profile offers the removeFromContactList action.
        assertEquals(true, profile.path("removeFromContactList").asBoolean());
    }
}
