/*
 * Runs a payment request round trip between two members of this test's own network over RPC. The
 * administrator opens the trade type for sending and receiving, grants the payer's actions on the
 * members' product and funds the payer. New logins then send, search, accept and deny requests,
 * and finally let one expire. The request, action and status helpers build the DTOs and read the
 * status that each step asserts. The amounts 25, 35 and 45 keep the three requests apart, and the
 * expiry step finds its row by amount 45.
 */
package org.alnovel.impl.banking;

import static org.alnovel.impl.banking.Banking.MODEL;
import static org.alnovel.impl.banking.Banking.balance;
import static org.alnovel.impl.banking.Banking.bean;
import static org.alnovel.impl.banking.Banking.error;
import static org.alnovel.impl.banking.Banking.id;
import static org.alnovel.impl.banking.Banking.pay;
import static org.alnovel.impl.banking.Banking.payment;
import static org.alnovel.impl.banking.Banking.paymentType;
import static org.alnovel.impl.banking.Banking.system;
import static org.alnovel.impl.banking.Banking.user;
import static org.alnovel.impl.banking.Banking.userId;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.alnovel.impl.utils.tasks.PollingTaskHandlerImplementor;
import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.alnovel.test.TestServer;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * A member sends payment requests to another, who accepts one, denies one and lets one
 * expire (by the scheduled task), as the browser client runs them
 */
class PaymentRequestServiceTest {

    private static final String NETWORK = "payrequests";

    @Test
    void sendAcceptDenyAndExpire() throws InterruptedException {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final JsonNode ritaId = user(userId(Fixtures.member(NETWORK, "pr_rita").client()));
        final JsonNode rayId = user(userId(Fixtures.member(NETWORK, "pr_ray").client()));
        final long trade = paymentType(admin, ritaId, rayId, ".trade");
        Banking.updateMemberProduct(admin, Map.of("myPaymentRequestsSendToUser", Banking.array(id(trade)), "receivePaymentRequestTypes",
                Banking.array(id(trade)), "myPaymentRequests", Client.JSON.valueToTree(List.of("VIEW", "ACCEPT", "CANCEL"))));
        // Only ray, the payer, is funded, with 100 from the system.
        pay(admin, system(), rayId, paymentType(admin, system(), rayId, "debit.toUser"), "100", "initial").result();
        // Logged in again, with the changed permissions
        final Client payee = new Fixtures.Member(NETWORK, "pr_rita", Fixtures.PASSWORD).client();
        final Client payer = new Fixtures.Member(NETWORK, "pr_ray", Fixtures.PASSWORD).client();

        // Rita sends and ray receives; each request stays open until one of them acts on it.
        final long accepted = send(payee, ritaId, rayId, trade, "25");
        final long denied = send(payee, ritaId, rayId, trade, "35");
        final long expiring = send(payee, ritaId, rayId, trade, "45");
        // A null amount is refused with one property error on amount.
        final Client.Response noAmount = payee.rpc("paymentRequestService", "send", request(ritaId, rayId, trade, null));
        assertEquals("VALIDATION", error(noAmount));
        assertEquals(1, noAmount.json().path("validation").path("result").path("propertyErrors").path("amount").size());
        // The payer sees exactly the three requests sent above, so the refused one was not stored.
        assertEquals(3, payer.rpc("paymentRequestService", "search", bean(MODEL + "transactions.PaymentRequestQuery")).result().path("pageItems").size());

        payer.rpc("paymentRequestService", "accept", action("AcceptPaymentRequestDTO", accepted)).result();
        // Worked: accepting the 25 request pays it from ray to rita, so 100 - 25 = 75 and 0 + 25 =
        // 25.
        assertEquals(75, balance(payer, "user"));
        assertEquals(25, balance(payee, "user"));
        payer.rpc("paymentRequestService", "deny", action("PaymentRequestActionDTO", denied).put("comments", "no")).result();
        // A denied request can no longer be accepted.
        assertEquals("ILLEGAL_ACTION", error(payer.rpc("paymentRequestService", "accept", action("AcceptPaymentRequestDTO", denied))));
        assertEquals("PROCESSED", status(payer, accepted));
        assertEquals("DENIED", status(payer, denied));

        // Past its expiration date, the scheduled task expires it
        TestServer.get().jdbc().update("update transactions set expiration_date = now() - interval '1 minute' where subclass = 'PAYMENT_REQUEST'"
                + " and status = 'OPEN' and amount = 45");
        // Reschedules the task to run now instead of waiting for its next run.
        TestServer.get().bean(PollingTaskHandlerImplementor.class).reschedule(PaymentRequestProcessingPollingTask.class, new Date());
        String status = status(payer, expiring);
        // Polls up to 50 times, 200 ms apart, about ten seconds in all, until the status leaves
        // OPEN.
        for (int i = 0; i < 50 && "OPEN".equals(status); i++) {
            Thread.sleep(200);
            status = status(payer, expiring);
        }
        assertEquals("EXPIRED", status);
    }

    private static ObjectNode request(final JsonNode from, final JsonNode to, final long type, final String amount) {
        // A far expiration date, so no request expires before the test moves it into the past.
        return payment("SendPaymentRequestDTO", from, to, type, amount, "please").put("expirationDate", "2099-12-31T00:00:00.000");
    }

    private static long send(final Client client, final JsonNode from, final JsonNode to, final long type, final String amount) {
        // Returns the id of the new request from the send result.
        return client.rpc("paymentRequestService", "send", request(from, to, type, amount)).result().path("id").asLong();
    }

    private static ObjectNode action(final String dto, final long request) {
        // dto is the simple class name under the transactions model package, for example
        // AcceptPaymentRequestDTO.
        final ObjectNode action = bean(MODEL + "transactions." + dto);
        action.set("paymentRequest", id(request));
        return action;
    }

    private static String status(final Client client, final long request) {
        // Read from the transaction node of getData, for example OPEN, PROCESSED, DENIED or
        // EXPIRED.
        return client.rpc("paymentRequestService", "getData", request).result().path("transaction").path("status").asText();
    }
}
