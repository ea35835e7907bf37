/*
 * Integration tests of user search, each driving a Client logged in as a member or a network
 * administrator and checking the JSON the server returns. The first test saves located addresses
 * for two members, searches them by keywords, turns on the map in the network's configuration,
 * runs the map-directory search and then loads a profile. The configuration must be saved before
 * the MAP_DIRECTORY search data is requested, so that the search data reflects the map setting.
 * The second test works in another network, where the administrator finds a member over REST,
 * views that member and reads the administrator's own group. The static helpers read the caller's
 * own id and the display names of a search page.
 */
package org.alnovel.impl.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Searching users by keywords, the map directory of located users, and a user's profile
 */
class UserSearchTest {

    /**
     * Reads the caller's own user id from getCurrentUser; when there is no id node, asLong gives
     * 0.
     */
    static long id(final Client client) {
        return client.rpc("userService", "getCurrentUser").result().path("id").asLong();
    }

    /**
     * Keeps the display text of each pageItems entry in page order; an absent pageItems is a
     * missing node, which iterates nothing, so the list comes back empty.
     */
    static List<String> displays(final JsonNode page) {
        final List<String> result = new ArrayList<>();
        page.path("pageItems").forEach(user -> result.add(user.path("display").asText()));
        return result;
    }

    /**
     * Saves the user's address at the given location, as the address page does after the map
     * located it
     */
    private static void locate(final Client user, final double latitude, final double longitude) {
        // Starts from the server's new-address template for this user, so every field the test
        // doesn't set keeps the template's value.
        final ObjectNode dto = (ObjectNode) user.rpc("userAddressService", "getDataForNew", Map.of("user", Map.of("id", id(user)))).result().path("dto");
        // Marks the address as located and nests latitude and longitude under a location object;
        // putObject replaces any location the template had.
        dto.put("street", "Main street").put("zip", "11 000").put("located", true).putObject("location").put("latitude", latitude).put("longitude", longitude);
        user.rpc("userAddressService", "save", dto).result();
    }

    @Test
    void keywordsMapDirectoryAndProfile() {
        final Client searcher = Fixtures.member(UserRegistrationTest.NETWORK, "searchsearcher").client();
        final Client maria = Fixtures.member(UserRegistrationTest.NETWORK, "searchmaria").client();
        final Client pedro = Fixtures.member(UserRegistrationTest.NETWORK, "searchpedro").client();
        // Both searched members get a located address so that the map directory has them to list;
        // the searcher gets none.
        locate(maria, -34.90, -56.16);
        locate(pedro, -34.91, -56.17);

        // The REGULAR search data supplies a query object, which is edited and then sent back as
        // the search parameter.
        final ObjectNode query = (ObjectNode) searcher.rpc("userService", "getSearchData", "REGULAR").result().path("query");
        query.put("keywords", "searchmaria searchpedro");
        // Both keywords match, one member each; sorting the names makes the check independent of
        // result order.
        assertEquals(List.of("Member searchmaria", "Member searchpedro"), displays(searcher.rpc("userService", "search", query).result()).stream().sorted().toList());
        query.put("keywords", "searchpedro");
        // One keyword narrows the result to one member, so no sorting is needed.
        assertEquals(List.of("Member searchpedro"), displays(searcher.rpc("userService", "search", query).result()));

        // The map directory, once the configuration uses the map, lists the located users
        final Client admin = Fixtures.networkAdmin(UserRegistrationTest.NETWORK);
        // The first configuration listed is the one that gets changed.
        final Long configuration = admin.rpc("configurationService", "list").result().path(0).path("id").asLong();
        final ObjectNode dto = (ObjectNode) admin.rpc("configurationService", "getData", configuration).result().path("dto");
        ((ArrayNode) dto.put("useMap", true).path("definedProperties")).add("useMap");
        admin.rpc("configurationService", "save", dto).result();
        final JsonNode mapData = searcher.rpc("userService", "getSearchData", "MAP_DIRECTORY").result();
        assertEquals("MAP", mapData.path("resultType").asText());
        final JsonNode located = searcher.rpc("userService", "search", mapData.path("query")).result();
        // containsAll rather than equality, since other located users of the network may appear;
        // the JSON is the failure message.
        assertTrue(displays(located).containsAll(List.of("Member searchmaria", "Member searchpedro")), located.toString());
        // The searcher saved no address, so the searcher must not be listed.
        assertTrue(displays(located).stream().noneMatch(d -> d.equals("Member searchsearcher")));

        final JsonNode profile = searcher.rpc("userService", "getViewProfileData", Map.of("principal", "searchmaria")).result();
        assertEquals("Member searchmaria", profile.path("name").asText());
        assertEquals("Main street", profile.path("addressListData").path("addresses").path(0).path("street").asText());
        assertTrue(profile.path("actions").path("addToContactList").asBoolean());
        // json() reads the error body, since an unknown principal gives an error instead of a
        // result.
        final JsonNode unknown = searcher.rpc("userService", "getViewProfileData", Map.of("principal", "searchnobody")).json();
        assertEquals("ENTITY_NOT_FOUND", unknown.path("errorCode").asText());
    }

    @Test
    void theNetworkAdministratorFindsAndViewsMembers() {
        // The member is set up in the second network; its client is not used.
        Fixtures.member(ProfileEditTest.NETWORK_B, "searchfound");
        final Client admin = Fixtures.networkAdmin(ProfileEditTest.NETWORK_B);
        // Keywords travel in the query string; the response is a JSON array, and the first
        // element's display is checked.
        final JsonNode found = admin.get("/api/users?keywords=searchfound").json();
        assertEquals("Member searchfound", found.path(0).path("display").asText(), found.toString());
        assertEquals("searchfound", admin.get("/api/users/searchfound").json().path("username").asText());
        // His group is the network's administrators group
        assertEquals("Administrators of Network " + ProfileEditTest.NETWORK_B, admin.get("/api/users/self").json().path("group").path("name").asText());
    }
}
