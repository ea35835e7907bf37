/*
 * Exercises brokering in the network that Users2 administers. Brokers are added, made main and
 * removed, and the broker list is checked after each step through brokeringService getData. Users
 * are registered in the members or brokers group; the ILLEGAL_ACTION check shows that a user from
 * members is refused as a broker. The last part checks that the current broker can see and pay
 * from the user's account, while a removed broker cannot.
 */
package org.alnovel.impl.users;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.test.Client;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The network's administrator assigns and removes brokers and sets the main one, and a broker acts
 * for his users
 */
class BrokeringServiceTest {

    /**
     * Lists each brokering as the broker's short display, with " (main)" appended for the main
     * one, in the order the service returns, for example brokeringsecond (main) then
     * brokeringfirst.
     */
    private static List<String> brokers(final Client admin, final long user) {
        final List<String> result = new ArrayList<>();
        for (final JsonNode brokering : admin.rpc("brokeringService", "getData", Users2.user(user)).result().path("brokerings")) {
            result.add(brokering.path("broker").path("shortDisplay").asText() + (brokering.path("main").asBoolean() ? " (main)" : ""));
        }
        return result;
    }

    @Test
    void brokersAreAssignedAndActForTheirUsers() {
        final Client admin = Users2.admin();
        final long user = Users2.register(admin, "brokeringuser", "members");
        final long other = Users2.register(admin, "brokeringother", "members");
        final long first = Users2.register(admin, "brokeringfirst", "brokers");
        final long second = Users2.register(admin, "brokeringsecond", "brokers");

        // The only broker is the main one, until another is added as main
        admin.rpc("brokeringService", "addBroker", Users2.user(user), Users2.user(first), false).result();
        assertEquals(List.of("brokeringfirst (main)"), brokers(admin, user));
        // Adding with main set to true moves the main mark to the new broker, and the first broker
        // stays on as a plain broker.
        admin.rpc("brokeringService", "addBroker", Users2.user(user), Users2.user(second), true).result();
        assertEquals(List.of("brokeringsecond (main)", "brokeringfirst"), brokers(admin, user));
        // other was registered in members, not brokers, and adding him as a broker is refused.
        assertEquals("ILLEGAL_ACTION", Users2.error(admin.rpc("brokeringService", "addBroker", Users2.user(user), Users2.user(other), false)));
        // first is made main again before second is removed, after which the list holds first
        // alone, as main.
        admin.rpc("brokeringService", "setMainBroker", Users2.user(user), Users2.user(first)).result();
        admin.rpc("brokeringService", "removeBroker", Users2.user(user), Users2.user(second)).result();
        assertEquals(List.of("brokeringfirst (main)"), brokers(admin, user));
        // The user's brokers are those of the brokerings not ended
        final JsonNode current = admin.rpc("brokeringService", "getAddBrokerData", Users2.user(user)).result().path("brokers");
        assertEquals(1, current.size());
        assertEquals("brokeringfirst", current.path(0).path("shortDisplay").asText());

        // The broker sees his user's account and pays as him; the removed one does not
        Users2.credit(admin, user, 50);
        final Client broker = Users2.login("brokeringfirst");
        assertEquals(50, broker.rpc("accountService", "getAccountsSummary", Users2.user(user), null).result().path(0).path("status").path("balance").asInt());
        Users2.pay(broker, Users2.user(user), Users2.user(first), 20).result();
        assertEquals(30, broker.rpc("accountService", "getAccountsSummary", Users2.user(user), null).result().path(0).path("status").path("balance").asInt());
        // The removed broker gets ENTITY_NOT_FOUND for the user's account rather than its balance.
        assertEquals("ENTITY_NOT_FOUND", Users2.error(Users2.login("brokeringsecond").rpc("accountService", "getAccountsSummary", Users2.user(user), null)));
    }
}
