/*
 * Tests the administrator's management of users in the users1 network against a running server,
 * using RPC calls and checking the database directly. One test blocks a member, checks that login
 * is refused, and reactivates him. It then changes his group and reads back both histories newest
 * first, and it checks that a status or group change without its value is rejected. The other test
 * starts a bulk group change on two of three members, polls until it finishes, and checks each
 * member's group in the database. Users are found by their display name in the search, and groups
 * by internal name.
 */
package org.alnovel.impl.users;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The network's administrator changes users' status and group, with their history, and runs a
 * bulk action over selected users
 */
class UserAdministrationTest {

    /**
     * Runs in the same network as the registration tests.
     */
    private static final String NETWORK = UserRegistrationTest.NETWORK;

    /**
     * Reads the group straight from the database through JDBC, so the check does not depend on the
     * services being tested.
     */
    private static String group(final String username) {
        return org.alnovel.test.TestServer.get().jdbc().queryForObject(
                "select g.internal_name from users u join groups g on g.id = u.user_group_id where u.username = ?", String.class, username);
    }

    /**
     * Linear search by internal name; a missing group fails the test with that name as the
     * message.
     */
    private static long groupId(final JsonNode groups, final String internalName) {
        for (final JsonNode group : groups) {
            if (internalName.equals(group.path("internalName").asText())) {
                return group.path("id").asLong();
            }
        }
        throw new AssertionError(internalName);
    }

    /**
     * The id of a member of the fixtures, as the administrator finds him in the users' search
     */
    static long userId(final Client admin, final String username) {
        // Only the first 1000 regular users are scanned. A user is matched on the display "Member
        // " plus the username, such as "Member manageblocked".
        final JsonNode query = admin.rpc("userService", "getSearchData", "REGULAR").result().path("query");
        for (final JsonNode user : admin.rpc("userService", "search", ((ObjectNode) query).put("pageSize", 1000)).result().path("pageItems")) {
            if (user.path("display").asText().equals("Member " + username)) {
                return user.path("id").asLong();
            }
        }
        throw new AssertionError("No user " + username);
    }

    @Test
    void statusAndGroupWithHistory() {
        Fixtures.member(NETWORK, "manageblocked");
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final Map<String, Object> user = Map.of("id", userId(admin, "manageblocked"));
        admin.rpc("userStatusService", "changeStatus", Map.of("user", user, "status", "BLOCKED", "comment", "Too many tries")).result();
        // Logs in through the login form, not the login helper, so the refusal can be read from
        // the JSON: userStatus.result must be BLOCKED.
        final JsonNode login = Client.guest("main").network(NETWORK).postForm("/content/login", Map.of("principal", "manageblocked", "password", Fixtures.PASSWORD)).json();
        assertEquals("BLOCKED", login.path("userStatus").path("result").asText(), login.toString());
        admin.rpc("userStatusService", "changeStatus", Map.of("user", user, "status", "ACTIVE", "comment", "Unblocked")).result();
        Client.guest("main").network(NETWORK).login("manageblocked", Fixtures.PASSWORD);
        // json() is used instead of result() so the validation error can be read.
        final JsonNode missing = admin.rpc("userStatusService", "changeStatus", Map.of("user", user)).json();
        assertEquals("Status is required.", missing.path("validation").path("result").path("firstError").asText());
        final JsonNode history = admin.rpc("userStatusService", "getData", user).result().path("history");
        // History is newest first: the reactivation, then the block with its comment, then the
        // original status.
        assertEquals(List.of("ACTIVE", "BLOCKED", "ACTIVE"), List.of(history.path(0).path("status").asText(), history.path(1).path("status").asText(),
                history.path(2).path("status").asText()));
        assertEquals("Too many tries", history.path(1).path("comment").asText());

        // The list of groups the user may move to supplies the id of the brokers group.
        final JsonNode data = admin.rpc("userGroupService", "getChangeGroupData", user).result();
        final long brokers = groupId(data.path("possibleNewGroups"), "brokers");
        final JsonNode noGroup = admin.rpc("userGroupService", "changeGroup", Map.of("user", user, "comment", "None")).json();
        assertEquals("New group is required.", noGroup.path("validation").path("result").path("firstError").asText());
        admin.rpc("userGroupService", "changeGroup", Map.of("user", user, "group", Map.of("id", brokers), "comment", "Promoted")).result();
        assertEquals("brokers", group("manageblocked"));
        // The group logs are also newest first: the promotion, then the earlier entry for members.
        final JsonNode logs = admin.rpc("userGroupService", "getChangeGroupData", user).result().path("logs");
        assertEquals("Promoted", logs.path(0).path("comment").asText());
        assertEquals("members", logs.path(1).path("group").path("internalName").asText());
    }

    @Test
    void bulkActionChangesTheGroupOfTheSelectedUsers() throws Exception {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        Fixtures.member(NETWORK, "managebulk1");
        Fixtures.member(NETWORK, "managebulk2");
        Fixtures.member(NETWORK, "managebulk3");
        final JsonNode data = admin.rpc("bulkActionService", "getDataForNew", Map.of("nature", "CHANGE_GROUP")).result();
        final ObjectNode dto = (ObjectNode) data.path("dto");
        // The query names the UserQuery class and is unlimited. Only the users listed in
        // usersToInclude are selected, so managebulk3 is left out.
        final ObjectNode query = dto.putObject("query").put("class", "org.alnovel.model.users.users.UserQuery").put("unlimited", true);
        for (final String username : new String[] { "managebulk1", "managebulk2" }) {
            query.withArray("usersToInclude").addObject().put("id", userId(admin, username));
        }
        // Saving before a new group is chosen is refused.
        final JsonNode noGroup = admin.rpc("bulkActionService", "save", dto).json();
        assertEquals("New group is required.", noGroup.path("validation").path("result").path("firstError").asText());

        dto.put("comment", "Bulk").putObject("newGroup").put("id", groupId(data.path("groups"), "brokers"));
        // The bulk action runs in the background, so save returns only its id.
        final long bulkAction = admin.rpc("bulkActionService", "save", dto).result().asLong();
        JsonNode status = null;
        // Polls up to 100 times, 200 ms apart, about 20 seconds in all, and stops as soon as the
        // status reads FINISHED.
        for (int i = 0; i < 100 && (status == null || !"FINISHED".equals(status.path("status").asText())); i++) {
            Thread.sleep(200);
            status = admin.rpc("bulkActionService", "getStatus", bulkAction).result();
        }
        // The whole status goes into the failure message.
        assertEquals("FINISHED", status.path("status").asText(), status.toString());
        assertEquals(2, status.path("usersByStatus").path("SUCCESS").asInt());
        // The two selected members moved to brokers; managebulk3 is still in members.
        assertEquals(List.of("brokers", "brokers", "members"), List.of(group("managebulk1"), group("managebulk2"), group("managebulk3")));
    }
}
