package org.alnovel.impl.banking;

import java.util.Map;
import java.util.stream.StreamSupport;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The banking tests' network and their web-rpc calls, made as the browser client makes them:
 * beans carry their class in "class"
 */
final class Banking {

    /**
     * Shared by the banking tests that use it, so their members take distinct usernames
     */
    static final String NETWORK = "bank1";
    static final String MODEL = "org.alnovel.model.banking.";

    /**
     * The "class" property is how the browser client names the bean's class for the server
     */
    static ObjectNode bean(final String className) {
        return Client.JSON.createObjectNode().put("class", className);
    }

    static ObjectNode system() {
        return bean(MODEL + "accounts.SystemAccountOwner");
    }

    static ObjectNode user(final long id) {
        return bean("org.alnovel.model.users.users.UserVO").put("id", id);
    }

    static ObjectNode id(final long id) {
        return Client.JSON.createObjectNode().put("id", id);
    }

    static Client admin() {
        return Fixtures.networkAdmin(NETWORK);
    }

    /**
     * A new member of the network, logged in
     */
    static Client member(final String username) {
        return Fixtures.member(NETWORK, username).client();
    }

    /**
     * The logged user's account of the given type (internal name)
     */
    static JsonNode account(final Client client, final String type) {
        // The account whose type's internal name ends with the given one; the first match is taken
        return find(client.rpc("accountService", "getAccountsSummary").result(), "type", type);
    }

    static long userId(final Client member) {
        // Needs a member with a "user" account: its owner is the member
        return account(member, "user").path("owner").path("id").asLong();
    }

    static double balance(final Client client, final String type) {
        return account(client, type).path("status").path("balance").asDouble();
    }

    /**
     * The balance once it is the expected one, or after 10 seconds: some transfers are made by a
     * background task, right after the transaction that schedules them
     */
    static double balance(final Client client, final String type, final double expected) throws InterruptedException {
        // Polls up to 50 times every 200 ms; the last balance read is returned even if it never
        // matched, so the caller's assertion shows it
        double balance = balance(client, type);
        // The exact comparison holds for amounts the server returns as the same decimal
        for (int i = 0; i < 50 && balance != expected; i++) {
            Thread.sleep(200);
            balance = balance(client, type);
        }
        return balance;
    }

    /**
     * The element of the array whose given object (or itself, for null) has an internal name
     * ending with the given one
     */
    static JsonNode find(final JsonNode array, final String property, final String internalName) {
        // Matching on the ending lets ".trade" find the trade type whatever its prefix; endings
        // must be unique, as the first match wins
        return StreamSupport.stream(array.spliterator(), false)
                .filter(n -> (property == null ? n : n.path(property)).path("internalName").asText().endsWith(internalName))
                .findFirst().orElseThrow(() -> new AssertionError("No " + internalName + " in " + array));
    }

    /**
     * The id of the payment type between the owners whose internal name ends with the given one
     */
    static long paymentType(final Client client, final JsonNode from, final JsonNode to, final String internalName) {
        final JsonNode types = client.rpc("transactionService", "getPaymentToOwnerData", from, to).result().path("paymentTypes");
        for (final JsonNode type : types) {
            if (type.path("internalName").asText().endsWith(internalName)) {
                return type.path("id").asLong();
            }
        }
        // Fails the test with the types that were offered
        throw new AssertionError("No payment type " + internalName + " in " + types);
    }

    static ObjectNode payment(final String dto, final JsonNode from, final JsonNode to, final long type, final String amount, final String description) {
        // The amount is sent as text, keeping its decimals as written, such as "10.50"
        final ObjectNode payment = bean(MODEL + "transactions." + dto).put("amount", amount).put("description", description);
        payment.set("from", from);
        payment.set("to", to);
        payment.set("type", id(type));
        return payment;
    }

    static Client.Response pay(final Client client, final JsonNode from, final JsonNode to, final long type, final String amount, final String description) {
        // Returns the response unchecked, so that callers may call result() or read the error
        return client.rpc("paymentService", "perform", payment("PerformPaymentDTO", from, to, type, amount, description));
    }

    static String error(final Client.Response response) {
        return response.json().path("errorCode").asText();
    }

    /**
     * As the administrator: the user payment type may be scheduled in up to 6 installments or
     * recurring, up to 5000, on every channel (POS too)
     */
    static void configureTrade(final Client admin, final long someUser, final long otherUser) {
        final long trade = paymentType(admin, user(someUser), user(otherUser), ".trade");
        final JsonNode data = admin.rpc("transferTypeService", "getData", trade).result();
        final ObjectNode dto = (ObjectNode) data.path("dto");
        dto.put("allowsScheduledPayments", true).put("allowsRecurringPayments", true).put("maxInstallments", 6).put("maxAmount", 5000);
        // All the channels offered by the data, POS included
        dto.set("channels", data.path("channels"));
        admin.rpc("transferTypeService", "save", dto).result();
    }

    /**
     * As the administrator: sets the given properties of the members' product
     */
    static void updateMemberProduct(final Client admin, final Map<String, JsonNode> properties) {
        // The members' product must be among the first 20 found
        final JsonNode products = admin.rpc("productService", "search", bean("org.alnovel.model.users.products.ProductQuery").put("pageSize", 20))
                .result().path("pageItems");
        final long id = StreamSupport.stream(products.spliterator(), false).filter(p -> "members".equals(p.path("internalName").asText()))
                .findFirst().orElseThrow().path("id").asLong();
        final ObjectNode dto = (ObjectNode) admin.rpc("productService", "getData", id).result().path("dto");
        // Each given property replaces the product's value whole
        properties.forEach(dto::set);
        admin.rpc("productService", "save", dto).result();
    }

    /**
     * As the administrator: defines the configuration of a channel for the network, with the given
     * properties
     */
    static void defineChannel(final Client admin, final String channel, final Map<String, JsonNode> properties) {
        final JsonNode configuration = admin.rpc("configurationService", "list").result().path(0);
        final JsonNode channels = admin.rpc("channelConfigurationService", "list", id(configuration.path("id").asLong())).result();
        final ObjectNode params = bean("org.alnovel.model.system.channelconfigurations.ChannelConfigurationDataParams");
        params.set("configuration", id(configuration.path("id").asLong()));
        // The channel is found by the ending of its internal name
        params.set("channel", find(channels, "channel", channel).path("channel"));
        final JsonNode data = admin.rpc("channelConfigurationService", "getDataForNew", params).result();
        final ObjectNode dto = (ObjectNode) data.path("dto");
        if (!dto.path("defined").asBoolean()) {
            // Inherited: defined at the network's level as a new one
            dto.putNull("id").putNull("version");
        }
        // Defined at the network's level, so the given properties apply there
        dto.put("defined", true);
        // A null value takes all the options of the data
        properties.forEach((name, value) -> dto.set(name, value.isNull() ? data.path(name) : value));
        admin.rpc("channelConfigurationService", "save", dto).result();
    }

    static ArrayNode array(final JsonNode... elements) {
        // The elements are added in the given order
        final ArrayNode array = Client.JSON.createArrayNode();
        for (final JsonNode element : elements) {
            array.add(element);
        }
        return array;
    }

    private Banking() {
    }
}
