/*
 * Integration tests of a network administrator's configuration calls over web-rpc, plus a member's
 * own dashboard choices, all in the Users2 network. Most entities are created through save, which
 * fetches the service's getDataForNew template, overwrites the chosen properties and sends the
 * result to save. Validation failures are read with Users2.firstError and plain errors with
 * Users2.error. The product test first gives the administrator's own product control over
 * individual products, since the first assignment to a user is refused without it. It also checks
 * that a product still assigned to a group cannot be removed.
 */
package org.alnovel.impl.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.TestServer;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The network's administrator configures groups, products and their assignment, custom fields
 * and privacy controls; a member chooses his dashboard actions
 */
class UsersConfigurationTest {

    /**
     * Returns the raw response rather than its result, so callers can either read the new id or
     * inspect a validation error. Each value becomes a JSON tree through the shared mapper and
     * replaces the template property of that name; params picks the kind of entity and may be
     * null.
     */
    private static Client.Response save(final Client admin, final String service, final Object params, final Map<String, Object> values) {
        final ObjectNode dto = (ObjectNode) admin.rpc(service, "getDataForNew", params).result().path("dto");
        values.forEach((name, value) -> dto.set(name, Client.JSON.valueToTree(value)));
        return admin.rpc(service, "save", dto);
    }

    /**
     * Builds a medium text field whose internal name is the lowercased name, e.g. "Configarea"
     * gives "configarea". An empty name gets the internal name "nameless", so in the empty-name
     * case only the name itself is empty.
     */
    private static Map<String, Object> field(final String name) {
        return Map.of("name", name, "internalName", name.isEmpty() ? "nameless" : name.toLowerCase(), "type", "STRING", "size", "MEDIUM", "control", "TEXT");
    }

    /**
     * Reads one text property from each element, in list order.
     */
    private static List<String> names(final JsonNode list, final String property) {
        final List<String> result = new ArrayList<>();
        list.forEach(e -> result.add(e.path(property).asText()));
        return result;
    }

    @Test
    void groupsAndProducts() {
        final Client admin = Users2.admin();
        // The registered user, in the members group, is the target of the product assignment
        // below.
        final long user = Users2.register(admin, "configuser", "members");
        // The new group set's id is the result of the save; both member groups are placed in that
        // set.
        final long set = save(admin, "groupService", "GROUP_SET", Map.of("name", "Config set", "internalName", "configset")).result().asLong();
        final long group = save(admin, "groupService", "MEMBER_GROUP", Map.of("name", "Config sellers", "internalName", "configsellers", "initialUserStatus", "ACTIVE",
                "groupSet", Map.of("id", set))).result().asLong();
        save(admin, "groupService", "MEMBER_GROUP", Map.of("name", "Config buyers", "internalName", "configbuyers", "initialUserStatus", "ACTIVE", "groupSet",
                Map.of("id", set))).result();
        // A second group with an existing name but a different internal name is refused; this one
        // names no group set.
        assertEquals("Name is already in use.", Users2.firstError(save(admin, "groupService", "MEMBER_GROUP", Map.of("name", "Config sellers", "internalName",
                "configother", "initialUserStatus", "ACTIVE"))));
        // The groups of a set are listed by name
        assertEquals(List.of("Config buyers", "Config sellers"), names(admin.rpc("groupService", "getData", set).result().path("groups"), "name"));

        // MEMBER, passed as the getDataForNew parameter, selects a member product.
        final long product = save(admin, "productService", "MEMBER", Map.of("name", "Config premium", "internalName", "configpremium")).result().asLong();
        final Map<String, Object> premium = Map.of("id", product);
        // Assigning to a user takes the permission over the product in the administrator's own product
        assertEquals("PERMISSION_DENIED", Users2.error(admin.rpc("productsUserService", "assign", premium, Users2.user(user))));
        // Finds by SQL the name of the product that the group of the administrator user of this
        // network has as its admin product.
        final String own = TestServer.get().jdbc().queryForObject("select p.name from users u join groups g on g.id = u.user_group_id"
                + " join products p on p.id = g.admin_product_id join networks n on n.id = u.network_id where u.username = 'netadmin' and n.internal_name = ?",
                String.class, Users2.NETWORK);
        // Searches all products with an empty query and edits only the one with that name, setting
        // manageIndividualProducts to the possibleIndividualProducts offered by getData.
        for (final JsonNode p : admin.rpc("productService", "search", Map.of()).result().path("pageItems")) {
            if (own.equals(p.path("name").asText())) {
                final JsonNode data = admin.rpc("productService", "getData", p.path("id").asLong()).result();
                admin.rpc("productService", "save", ((ObjectNode) data.path("dto")).set("manageIndividualProducts", data.path("possibleIndividualProducts"))).result();
            }
        }
        // After that grant the same assignment succeeds, and the first entry in the user's product
        // log has the action ASSIGN.
        assertTrue(admin.rpc("productsUserService", "assign", premium, Users2.user(user)).result().asBoolean());
        assertEquals("ASSIGN", admin.rpc("productsUserService", "getUserProductLogs", Users2.user(user)).result().path(0).path("action").asText());
        assertTrue(admin.rpc("productsUserService", "unassign", premium, Users2.user(user)).result().asBoolean());
        assertTrue(admin.rpc("productsGroupService", "assign", premium, Map.of("id", group)).result().asBoolean());
        // Removing is refused while the product is assigned to the group; unassigning it
        // afterwards returns the group to its earlier state.
        assertEquals("The product cannot be removed.", Users2.firstError(admin.rpc("productService", "remove", product)));
        assertTrue(admin.rpc("productsGroupService", "unassign", premium, Map.of("id", group)).result().asBoolean());
    }

    @Test
    void customFieldsPrivacyAndDashboard() {
        final Client admin = Users2.admin();
        final Map<String, Object> area = new HashMap<>(field("Configarea"));
        area.put("type", "SINGLE_SELECTION");
        area.put("control", "SINGLE_SELECTION");
        // A single-selection field, so its possible values can be grouped into categories below.
        final long field = save(admin, "userCustomFieldService", null, area).result().asLong();
        // field("") still has the internal name "nameless", so the error concerns the name.
        assertEquals("Name is required.", Users2.firstError(save(admin, "userCustomFieldService", null, field(""))));
        final Map<String, Object> fieldVO = Map.of("id", field);
        // Both categories are saved in one call, each pointing to the field by id.
        admin.rpc("userCustomFieldPossibleValueCategoryService", "saveCategories", List.of(Map.of("field", fieldVO, "name", "North"),
                Map.of("field", fieldVO, "name", "South"))).result();
        final JsonNode categories = admin.rpc("userCustomFieldPossibleValueCategoryService", "list", fieldVO).result();
        assertEquals(List.of("North", "South"), names(categories, "name"));
        // Adds both values to the first category listed, which the check above shows is North.
        admin.rpc("userCustomFieldPossibleValueService", "insert", fieldVO, Map.of("id", categories.path(0).path("id").asLong()), List.of("Alpha", "Beta")).result();
        // The customField parameter picks the field of the new possible value; an empty value is
        // refused.
        assertEquals("Value is required.", Users2.firstError(save(admin, "userCustomFieldPossibleValueService", Map.of("customField", fieldVO), Map.of("value", ""))));
        final JsonNode values = admin.rpc("userCustomFieldPossibleValueService", "search", Map.of("field", fieldVO)).result().path("pageItems");
        assertEquals(List.of("Alpha", "Beta"), names(values, "value"));

        // These checks use contains rather than equality because the network may already have
        // other fields and controls.
        save(admin, "contactCustomFieldService", null, field("Confignotes")).result();
        assertTrue(names(admin.rpc("contactCustomFieldService", "list").result(), "name").contains("Confignotes"));
        save(admin, "contactInfoFieldService", null, field("Configrole")).result();
        assertTrue(names(admin.rpc("contactInfoFieldService", "list").result(), "name").contains("Configrole"));
        save(admin, "privacyControlService", null, Map.of("name", "Config admins", "enabled", true)).result();
        assertEquals("Name is required.", Users2.firstError(save(admin, "privacyControlService", null, Map.of("name", ""))));
        assertTrue(names(admin.rpc("privacyControlService", "list").result(), "name").contains("Config admins"));

        // A member keeps two dashboard actions, reorders them, and restores the defaults
        Users2.register(admin, "configmember", "members");
        final Client member = Users2.login("configmember");
        // The member's assigned actions are captured before any change, for the final comparison;
        // the test needs at least two of them.
        final JsonNode defaults = member.rpc("userDashboardActionsService", "getData").result().path("assigned");
        final List<String> two = List.of(defaults.path(0).asText(), defaults.path(1).asText());
        member.rpc("userDashboardActionsService", "save", two).result();
        // getData must return exactly the two kept actions, in the swapped order.
        member.rpc("userDashboardActionsService", "saveOrder", List.of(two.get(1), two.get(0))).result();
        assertEquals(Client.JSON.valueToTree(List.of(two.get(1), two.get(0))), member.rpc("userDashboardActionsService", "getData").result().path("assigned"));
        // Restoring has to give back the list captured before the changes.
        member.rpc("userDashboardActionsService", "restoreDefaultDashboardActions").result();
        assertEquals(defaults, member.rpc("userDashboardActionsService", "getData").result().path("assigned"));
    }
}
