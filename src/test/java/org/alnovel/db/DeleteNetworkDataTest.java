package org.alnovel.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.alnovel.test.TestServer;
import org.alnovel.test.Tool;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * DeleteNetworkData, on the test database: of two networks made behind the licence check,
 * each with members, their accounts and payments, it deletes the users and transfers of one, then
 * that whole network; the other network keeps its data
 */
class DeleteNetworkDataTest {

    /**
     * owner is "system" or "self" in the URL. Each payment must answer 201, and otherwise the body
     * is shown.
     */
    private static void payment(final Client payer, final String owner, final String subject, final String amount, final String type) {
        final Client.Response response = payer.post("/api/" + owner + "/payments", Map.of("amount", amount, "subject", subject, "type", type));
        assertEquals(201, response.status(), response.body());
    }

    /**
     * A network with two members: the network's administrator pays the first from a system account,
     * and the first pays the second
     */
    private static void networkWithPayments(final String network) {
        Fixtures.network(network);
        final Fixtures.Member first = Fixtures.member(network, network + "1");
        Fixtures.member(network, network + "2");
        // 100 goes from a system account to the first member, who then pays 10 of it to the
        // second.
        payment(Fixtures.networkAdmin(network), "system", first.username(), "100", "debit.toUser");
        payment(first.client(), "self", network + "2", "10", "user.trade");
    }

    /**
     * The users, the accounts of users and the transfers of the network
     */
    private static List<Long> data(final String network) {
        final JdbcTemplate jdbc = TestServer.get().jdbc();
        final Long id = jdbc.queryForObject("select id from networks where internal_name = ?", Long.class, network);
        // Counts in this order: the network's users, the accounts of those users, and the
        // transfers whose type starts from an account type in a currency of the network.
        return List.of(jdbc.queryForObject("select count(*) from users where network_id = ?", Long.class, id),
                jdbc.queryForObject("select count(*) from accounts a join users u on a.user_id = u.id where u.network_id = ?", Long.class, id),
                jdbc.queryForObject("select count(*) from transfers t join transfer_types tt on t.type_id = tt.id join account_types at on tt.from_account_type_id = at.id "
                        + "join currencies c on at.currency_id = c.id where c.network_id = ?", Long.class, id));
    }

    @Test
    void deletesTheUsersAndTransfersThenTheNetworkAndKeepsTheOthers() throws Exception {
        networkWithPayments("deleted");
        networkWithPayments("kept");
        final List<Long> kept = data("kept");
        // Three users (the administrator and two members), the two members' accounts and the two
        // transfers.
        assertEquals(List.of(3L, 2L, 2L), kept);

        // The tool reads the network's internal name, then a choice and a confirmation, one per
        // line. An unknown name exits with code 2.
        final Tool.Result unknown = Tool.run(DeleteNetworkData.class, Tool.testDatabase(), "unknown\n");
        assertEquals(2, unknown.exitCode(), unknown.output());
        assertTrue(unknown.output().contains("No network found for the given internal name: unknown"), unknown.output());

        // Choice 1 deletes the users and transfers but keeps the network.
        final Tool.Result usersAndTransfers = Tool.run(DeleteNetworkData.class, Tool.testDatabase(), "deleted\n1\nyes\n");
        assertEquals(0, usersAndTransfers.exitCode(), usersAndTransfers.output());
        assertTrue(usersAndTransfers.output().contains("The network Network deleted has 2 users and 2 transfers"), usersAndTransfers.output());
        // The network's administrator stays
        assertEquals(List.of(1L, 0L, 0L), data("deleted"));

        // Choice 2 deletes the whole network.
        final Tool.Result network = Tool.run(DeleteNetworkData.class, Tool.testDatabase(), "deleted\n2\nyes\n");
        assertTrue(network.output().contains("This entire network was deleted."), network.output());
        final JdbcTemplate jdbc = TestServer.get().jdbc();
        assertEquals(0, jdbc.queryForObject("select count(*) from networks where internal_name = 'deleted'", Integer.class));
        // kept was read before any deletion, so the other network's counts must be unchanged.
        assertEquals(kept, data("kept"));
        // The foreign keys cascade no more
        assertEquals(0, jdbc.queryForObject("select count(*) from information_schema.referential_constraints where delete_rule = 'CASCADE'", Integer.class));
        // The kept network still answers: the balance of its second member
        assertEquals(10, new Fixtures.Member("kept", "kept2", Fixtures.PASSWORD).client().get("/api/self/accounts").json().path(0).path("status").path("balance").asInt());
    }
}
