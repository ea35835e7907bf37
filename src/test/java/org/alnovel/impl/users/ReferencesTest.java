/*
 * Tests general references between members and feedback on payments against a running server,
 * driving it through RPC calls. One helper gives a reference and another reads a user's received
 * list as text, "giver level comments" plus any reply, so whole lists can be compared. The general
 * test works in the shared Users2 network after granting the Members product the reference
 * permissions. The payment test builds its own network set up for transaction feedback, then pays,
 * comments, replies and comments again. Each list is read both by the receiver and by the member
 * who gave the reference, and the two must match.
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
 * Members give references to each other, and feedback on the payments they made; they see their
 * own and another's
 */
class ReferencesTest {

    /**
     * Fetches the new-reference template addressed to the receiver, sets the level and comments,
     * and saves it. The raw response is returned so that rejected saves can be checked.
     */
    private static Client.Response reference(final Client from, final long to, final String level, final String comments) {
        final ObjectNode dto = (ObjectNode) from.rpc("generalReferenceService", "getDataForNew", Map.of("toUser", Users2.user(to))).result().path("dto");
        return from.rpc("generalReferenceService", "save", dto.put("level", level).put("comments", comments));
    }

    /**
     * The references or feedbacks received by the user, as the client sees them: giver, level and
     * comments
     */
    private static List<String> received(final Client client, final String service, final long user) {
        // The service name selects general references or transaction feedback; both are read with
        // the same getSearchData and search calls.
        final JsonNode query = client.rpc(service, "getSearchData", Users2.user(user)).result().path("query");
        final List<String> result = new ArrayList<>();
        for (final JsonNode reference : client.rpc(service, "search", query).result().path("pageItems")) {
            // The reply is appended only when replyComments is a text node, so an entry without a
            // reply has no trailing " / ". For example, a BAD "Late" with the reply "Sorry,
            // traffic" gives "feedbackbuyer BAD Late / Sorry, traffic".
            result.add(reference.path("from").path("shortDisplay").asText() + " " + reference.path("level").asText() + " " + reference.path("comments").asText()
                    + (reference.path("replyComments").isTextual() ? " / " + reference.path("replyComments").asText() : ""));
        }
        return result;
    }

    /**
     * A network whose products and user payments are set up for payment feedback, with its
     * administrator logged in
     */
    private static Client feedbackNetwork() {
        final Client admin = Fixtures.admin();
        // basicData from this call is sent back to getInitialData to get the administrator,
        // currency and references settings of the new network.
        final JsonNode data = admin.get("/web-rpc/networkService/dataForNewWithData").result();
        final ObjectNode network = ((ObjectNode) data.path("networkData").path("dto")).put("name", "Feedback").put("internalName", "users2fb");
        final ObjectNode initialData = (ObjectNode) admin.rpc("networkService", "getInitialData", data.path("basicData")).result();
        initialData.put("currencyName", "Unit").put("currencySymbol", "U").put("adminName", "Administrator").put("adminUsername", Fixtures.NETWORK_ADMIN)
                .put("adminEmail", "admin.users2fb@example.com").put("adminPassword", Fixtures.PASSWORD).put("adminConfirmPassword", Fixtures.PASSWORD)
                .put("setupReferences", "TRANSACTION_FEEDBACK");
        admin.rpc("networkService", "createWithData", network, initialData).result();
        // The client returned belongs to the new network "users2fb" and is logged in as its
        // administrator, not the fixtures' administrator.
        return Client.guest("main").network("users2fb").login(Fixtures.NETWORK_ADMIN, Fixtures.PASSWORD);
    }

    @Test
    void generalReferences() {
        final Client admin = Users2.admin();
        Users2.register(admin, "feedbackgiver", "members");
        Users2.register(admin, "feedbackother", "members");
        final long receiver = Users2.register(admin, "feedbackreceiver", "members");
        // Replaces the product's reference permissions with view, give and receive.
        Fixtures.changeProduct(Users2.NETWORK, "Members", product -> product.putArray("myReferences").add("VIEW").add("GIVE").add("RECEIVE"));
        final Client giver = Users2.login("feedbackgiver");
        // The id is kept so the giver can edit this reference later.
        final long id = reference(giver, receiver, "GOOD", "Reliable").result().asLong();
        reference(Users2.login("feedbackother"), receiver, "VERY_BAD", "Never paid").result();
        final Client client = Users2.login("feedbackreceiver");
        // The receiver giving a reference to himself is refused.
        assertEquals("You cannot give a reference to yourself.", Users2.firstError(reference(client, receiver, "GOOD", "Me")));

        // The giver changes his reference; the receiver and another member see both
        final ObjectNode dto = (ObjectNode) giver.rpc("generalReferenceService", "getData", id).result().path("dto");
        giver.rpc("generalReferenceService", "save", dto.put("level", "VERY_GOOD").put("comments", "Reliable, fast")).result();
        final List<String> expected = List.of("feedbackgiver VERY_GOOD Reliable, fast", "feedbackother VERY_BAD Never paid");
        assertEquals(expected, received(client, "generalReferenceService", receiver));
        // The giver, a third party here, sees the same list as the receiver.
        assertEquals(expected, received(giver, "generalReferenceService", receiver));
        final JsonNode query = client.rpc("generalReferenceService", "getSearchData", Users2.user(receiver)).result().path("query");
        // The statistics are computed from the query for the receiver's references; with one
        // VERY_GOOD and one VERY_BAD reference the test expects 60.
        assertEquals(60, client.rpc("generalReferenceService", "getStatistics", query).result().path("percentage").asInt());
    }

    @Test
    void paymentFeedback() {
        final Client admin = feedbackNetwork();
        final long buyer = Users2.register(admin, "feedbackbuyer", "members");
        final long seller = Users2.register(admin, "feedbackseller", "members");
        // The buyer is given 100 so the two payments of 10 and 5 can go through.
        Users2.credit(admin, buyer, 100);
        final Client buyerClient = Client.guest("main").network("users2fb").login("feedbackbuyer", Fixtures.PASSWORD);
        final Client sellerClient = Client.guest("main").network("users2fb").login("feedbackseller", Fixtures.PASSWORD);
        final long first = Users2.pay(buyerClient, Users2.user(buyer), Users2.user(seller), 10).result().path("id").asLong();
        final long second = Users2.pay(buyerClient, Users2.user(buyer), Users2.user(seller), 5).result().path("id").asLong();
        // Both payments are listed as awaiting the buyer's feedback.
        final JsonNode awaiting = buyerClient.rpc("transactionFeedbackService", "searchTransactionsAwaitingFeedback", Map.of()).result().path("pageItems");
        assertEquals(2, awaiting.size());

        buyerClient.rpc("transactionFeedbackService", "comment", first, "GOOD", "Quick delivery").result();
        buyerClient.rpc("transactionFeedbackService", "comment", second, "BAD", "Late").result();
        // The seller cannot comment on a payment he received; he can only reply.
        assertEquals("PERMISSION_DENIED", Users2.error(sellerClient.rpc("transactionFeedbackService", "comment", second, "GOOD", "Mine")));
        sellerClient.rpc("transactionFeedbackService", "reply", second, "Sorry, traffic").result();
        // Commenting again on the first payment replaces its level and comments rather than adding
        // another entry.
        buyerClient.rpc("transactionFeedbackService", "comment", first, "VERY_GOOD", "Very quick").result();
        final List<String> expected = List.of("feedbackbuyer VERY_GOOD Very quick", "feedbackbuyer BAD Late / Sorry, traffic");
        assertEquals(expected, received(sellerClient, "transactionFeedbackService", seller));
        // The buyer sees the seller's received feedback exactly as the seller does.
        assertEquals(expected, received(buyerClient, "transactionFeedbackService", seller));
    }
}
