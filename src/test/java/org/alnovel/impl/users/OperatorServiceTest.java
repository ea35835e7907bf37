/*
 * An administrator registers an owner and a payee and lets members manage up to two operators; the
 * owner then creates operator groups whose templates come from getDataForNew and are edited before
 * save. Operators are registered into those groups, and each is then logged in to check what its
 * group allows. The first test checks the group name rule, the operator maximum, the search of
 * operators, a daily payment limit and a group with no account access; the second checks that
 * incoming or outgoing access each shows one side of the account's transactions. Users2 supplies
 * logins, registration, payments and error reading.
 */
package org.alnovel.impl.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * A member creates operator groups and operators, and the operators act within their group's
 * permissions
 */
class OperatorServiceTest {

    /**
     * A new operator group of the owner, with the given access to his account and, with a maximum
     * per day, his user payments
     */
    private static long group(final Client owner, final long ownerId, final String name, final String access, final Integer maxPerDay) {
        // The template is bound to the owner and lists every account and payment type the group
        // can be given.
        final ObjectNode dto = (ObjectNode) owner.rpc("operatorGroupService", "getDataForNew", Users2.user(ownerId)).result().path("dto");
        dto.put("name", name);
        // Every account type gets the same access.
        dto.withArray("accountTypes").forEach(type -> ((ObjectNode) type).put("access", access));
        for (final JsonNode type : dto.withArray("paymentTypes")) {
            // Only payments to users are enabled, each with the daily maximum; with a null maximum
            // the payment types stay as the template has them.
            if (maxPerDay != null && type.path("paymentType").path("nature").asText().equals("PAYMENT")
                    && type.path("paymentType").path("to").path("nature").asText().equals("USER")) {
                ((ObjectNode) type).put("enabled", true).put("maxAmountPerDay", maxPerDay);
            }
        }
        // save returns the new group's id.
        return owner.rpc("operatorGroupService", "save", dto).result().asLong();
    }

    private static Client.Response register(final Client owner, final long ownerId, final long group, final String username) {
        // The data for a new operator is asked for with the owner and group, so the dto is already
        // bound to them.
        final JsonNode data = owner.rpc("operatorService", "getDataForNew", Map.of("user", Users2.user(ownerId), "groupId", group)).result();
        final ObjectNode dto = (ObjectNode) data.path("dto");
        dto.put("name", "Operator " + username).put("username", username).put("email", username + "@example.com").put("skipActivationEmail", true);
        // The password's type is the first one passwordsData offers, and its confirmation repeats
        // the value.
        dto.putArray("passwords").addObject().put("value", Fixtures.PASSWORD).put("confirmationValue", Fixtures.PASSWORD).put("assign", true)
                .set("type", data.path("passwordsData").path(0).path("type"));
        // The raw response is returned, so callers can read either the result or the error, as
        // with MAX_ITEMS.
        return owner.rpc("operatorService", "register", dto);
    }

    /**
     * The amounts of the owner's transactions as his operator lists them (credits positive)
     */
    private static List<Integer> transactions(final String operator, final long ownerId) {
        // A new login per call: the operator reads the owner's account as the operator, not as the
        // owner.
        final Client client = Users2.login(operator);
        // The search query comes from getSearchData for the owner and is sent back unchanged.
        final JsonNode query = client.rpc("transactionService", "getSearchData", Users2.user(ownerId)).result().path("query");
        final List<Integer> amounts = new ArrayList<>();
        client.rpc("transactionService", "search", query).result().path("pageItems").forEach(e -> amounts.add(e.path("amount").asInt()));
        return amounts;
    }

    @Test
    void operatorsActWithinTheirGroup() {
        final Client admin = Users2.admin();
        final long ownerId = Users2.register(admin, "opowner", "members");
        final long payee = Users2.register(admin, "oppayee", "members");
        // The product allows two operators and the three operator rights; both tests set the same
        // values, so their order does not matter.
        Fixtures.changeProduct(Users2.NETWORK, "Members", product -> product.put("maxOperators", 2).putArray("myOperators").add("ENABLE").add("MANAGE_OPERATORS")
                .add("MANAGE_GROUPS"));
        // A credit of 100 gives the owner a balance from which the cashier can pay.
        Users2.credit(admin, ownerId, 100);
        final Client owner = Users2.login("opowner");

        // Cashiers may pay from the account up to 50 a day; Viewers get no account access.
        final long cashiers = group(owner, ownerId, "Cashiers", "OWN_PAYMENTS", 50);
        final long viewers = group(owner, ownerId, "Viewers", "NONE", null);
        // A third group named "Viewers" for the same owner is refused, and its first error is the
        // message checked.
        assertEquals("Name is already in use.", Users2.firstError(owner.rpc("operatorGroupService", "save",
                ((ObjectNode) owner.rpc("operatorGroupService", "getDataForNew", Users2.user(ownerId)).result().path("dto")).put("name", "Viewers"))));
        assertEquals("ACTIVE", register(owner, ownerId, cashiers, "opcashier").result().path("status").asText());
        assertEquals("ACTIVE", register(owner, ownerId, viewers, "opviewer").result().path("status").asText());
        // Both groups together already hold the two operators the product allows, so a third fails
        // with MAX_ITEMS.
        assertEquals("MAX_ITEMS", Users2.error(register(owner, ownerId, viewers, "opthird")));
        final JsonNode query = owner.rpc("operatorService", "getSearchData", Users2.user(ownerId)).result().path("query");
        final JsonNode operators = owner.rpc("operatorService", "search", query).result().path("pageItems");
        // Operators are listed in the order registered: the cashier before the viewer.
        assertEquals(List.of("Cashiers", "Viewers"), List.of(operators.path(0).path("group").path("name").asText(), operators.path(1).path("group").path("name").asText()));
        // Another member's search without a user lists his own operators only: none
        assertEquals(0, Users2.login("oppayee").rpc("operatorService", "search", Map.of()).result().path("pageItems").size());

        // The cashier pays from the owner's account, up to the group's maximum per day
        final Client cashier = Users2.login("opcashier");
        // 20 is within the daily maximum of 50.
        Users2.pay(cashier, Users2.user(ownerId), Users2.user(payee), 20).result();
        // 40 alone would fit under 50, but 20 already paid plus 40 makes 60, so the day's total is
        // what is checked.
        assertEquals("MAX_AMOUNT_PER_DAY_EXCEEDED", Users2.error(Users2.pay(cashier, Users2.user(ownerId), Users2.user(payee), 40)));
        // Managing groups belongs to the owner; the operator is refused.
        assertEquals("PERMISSION_DENIED", Users2.error(cashier.rpc("operatorGroupService", "getListData", Users2.user(ownerId))));

        // The viewer's group gives no access to the account
        final Client viewer = Users2.login("opviewer");
        // No access means the viewer sees no accounts at all, and asking for the owner's summary
        // is refused.
        assertFalse(viewer.rpc("accountService", "hasAccessibleAccounts").result().asBoolean());
        assertEquals("PERMISSION_DENIED", Users2.error(viewer.rpc("accountService", "getAccountsSummary", Users2.user(ownerId), null)));
    }

    @Test
    void incomingAndOutgoingAccessShowOneSideOfTheAccount() {
        final Client admin = Users2.admin();
        final long ownerId = Users2.register(admin, "opsides", "members");
        final long payee = Users2.register(admin, "opsidespayee", "members");
        Fixtures.changeProduct(Users2.NETWORK, "Members", product -> product.put("maxOperators", 2).putArray("myOperators").add("ENABLE").add("MANAGE_OPERATORS")
                .add("MANAGE_GROUPS"));
        Users2.credit(admin, ownerId, 100);
        final Client owner = Users2.login("opsides");
        // The owner's own payment, made before the operators exist, gives the account one credit
        // of 100 and one debit of 20.
        Users2.pay(owner, Users2.user(ownerId), Users2.user(payee), 20).result();
        // Each group is created inline and its id passed straight to register; result() makes the
        // test fail if registration does.
        register(owner, ownerId, group(owner, ownerId, "Incoming", "INCOMING_PAYMENTS", null), "opincoming").result();
        register(owner, ownerId, group(owner, ownerId, "Outgoing", "OUTGOING_PAYMENTS", null), "opoutgoing").result();

        // Each sees his side of the account: the credit, or the payment
        assertEquals(List.of(100), transactions("opincoming", ownerId));
        // Outgoing access shows only the debit, as a negative amount.
        assertEquals(List.of(-20), transactions("opoutgoing", ownerId));
    }
}
