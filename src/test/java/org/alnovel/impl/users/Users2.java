package org.alnovel.impl.users;

import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The network of the tests of operators, brokering, records, references and users' configuration,
 * and their web-rpc calls as the browser client makes them
 */
final class Users2 {

    static final String NETWORK = "users2";
    /**
     * The system as an account owner carries only its class, no id.
     */
    static final Map<String, String> SYSTEM = Map.of("class", "org.alnovel.model.banking.accounts.SystemAccountOwner");

    static Client admin() {
        return Fixtures.networkAdmin(NETWORK);
    }

    static Client login(final String username) {
        return Client.guest("main").network(NETWORK).login(username, Fixtures.PASSWORD);
    }

    /**
     * A user's locator, with its class as the browser client sends it (where an account owner may
     * also be the system)
     */
    static Map<String, Object> user(final long id) {
        // The class lets a user's locator stand where an account owner could also be the system.
        return Map.of("class", "org.alnovel.model.users.users.UserLocatorVO", "id", id);
    }

    /**
     * Registers a user of the given group as the given administrator, returning his id
     */
    static long register(final Client admin, final String username, final String group) {
        // The activation e-mail is skipped, and the password needs no confirmation.
        final Map<String, Object> user = Map.of("group", group, "name", "Member " + username, "username", username, "email", username + "@example.com",
                "skipActivationEmail", true, "passwords", new Object[] { Map.of("type", "login", "value", Fixtures.PASSWORD, "checkConfirmation", false) });
        return admin.post("/api/users", user).json().path("user").path("id").asLong();
    }

    /**
     * Pays with the first payment type between the owners
     */
    static Client.Response pay(final Client client, final Object from, final Object to, final int amount) {
        // The response is returned unchecked, so callers can assert a refused payment.
        final JsonNode types = client.rpc("transactionService", "getPaymentToOwnerData", from, to).result().path("paymentTypes");
        return client.rpc("paymentService", "perform", Map.of("class", "org.alnovel.model.banking.transactions.PerformPaymentDTO", "from", from, "to", to,
                "type", Map.of("id", types.path(0).path("id").asLong()), "amount", amount, "description", "Test payment"));
    }

    /**
     * As the administrator: pays the user from the system's unlimited account
     */
    static void credit(final Client admin, final long user, final int amount) {
        // Uses the first payment type from the system whose internal name starts with "debit.",
        // and fails the test when there is none.
        final JsonNode types = admin.rpc("transactionService", "getPaymentToOwnerData", SYSTEM, user(user)).result().path("paymentTypes");
        for (final JsonNode type : types) {
            if (type.path("internalName").asText().startsWith("debit.")) {
                admin.rpc("paymentService", "perform", Map.of("class", "org.alnovel.model.banking.transactions.PerformPaymentDTO", "from", SYSTEM, "to",
                        user(user), "type", Map.of("id", type.path("id").asLong()), "amount", amount)).result();
                return;
            }
        }
        throw new AssertionError("No debit payment type in " + types);
    }

    static String error(final Client.Response response) {
        return response.json().path("errorCode").asText();
    }

    static String firstError(final Client.Response response) {
        return response.json().path("validation").path("result").path("firstError").asText();
    }

    private Users2() {
    }
}
