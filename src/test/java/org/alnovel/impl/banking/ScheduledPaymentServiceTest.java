/*
 * Drives one member's scheduled and recurring payments in order, with each step depending on the
 * balance left by the ones before it. The administrator grants the scheduled and recurring payment
 * actions on the members' product and funds sam with 300. The schedule helper creates 90 in three
 * installments of 30, the first paid at once, and the transaction helper reads a payment's state
 * for the asserts. Installments are processed over REST and by the polling task; the task's run is
 * forced by moving due dates into the past through JDBC and rescheduling it.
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
 * Scheduled payments and their installments (list, process over REST and by the scheduled
 * task, block, unblock, cancel) and recurring payments (perform, list, cancel), as the browser
 * client and the REST API run them
 */
class ScheduledPaymentServiceTest {

    /**
     * Network name shared by the administrator and both members of this test.
     */
    private static final String NETWORK = "scheduled";

    @Test
    void installmentsAndRecurringPayments() throws InterruptedException {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        Banking.updateMemberProduct(admin, Map.of("myScheduledPayments", Client.JSON.valueToTree(List.of("VIEW", "CANCEL", "BLOCK", "UNBLOCK",
                "PROCESS_INSTALLMENT")), "myRecurringPayments", Client.JSON.valueToTree(List.of("VIEW", "CANCEL"))));
        final Client sam = Fixtures.member(NETWORK, "sp_sam").client();
        final Client sid = Fixtures.member(NETWORK, "sp_sid").client();
        final JsonNode samId = user(userId(sam));
        final JsonNode sidId = user(userId(sid));
        Banking.configureTrade(admin, userId(sam), userId(sid));
        pay(admin, system(), samId, paymentType(admin, system(), samId, "debit.toUser"), "300", "initial").result();
        final long trade = paymentType(sam, samId, sidId, ".trade");

        // Three installments of 30, the first one now
        final long scheduled = schedule(sam, samId, sidId, trade, "in three");
        // Only one scheduled payment exists so far: the one just created.
        final JsonNode list = sam.rpc("scheduledPaymentService", "search", bean(MODEL + "transactions.ScheduledPaymentQuery")).result().path("pageItems");
        assertEquals(1, list.size());
        assertEquals(scheduled, list.path(0).path("id").asLong());
        final JsonNode installments = transaction(sam, scheduled).path("installments");
        // Processes the second installment through the REST API, which answers 201; 270 after the
        // first installment, minus 30, is 240.
        assertEquals(201, sam.post("/api/scheduled-payments/installments/" + installments.path(1).path("id").asText() + "/process", "").status());
        assertEquals(240, balance(sam, "user", 240));

        final ObjectNode action = bean(MODEL + "transactions.ScheduledPaymentActionDTO");
        action.set("scheduledPayment", id(scheduled));
        sam.rpc("scheduledPaymentService", "block", action).result();
        assertEquals("BLOCKED", transaction(sam, scheduled).path("status").asText());
        // Blocking an already blocked payment is an ILLEGAL_ACTION.
        assertEquals("ILLEGAL_ACTION", error(sam.rpc("scheduledPaymentService", "block", action)));
        sam.rpc("scheduledPaymentService", "unblock", action).result();
        // Unblocks before cancelling; cancel then marks the remaining third installment CANCELED,
        // since the first two were paid.
        sam.rpc("scheduledPaymentService", "cancel", action).result();
        final JsonNode canceled = transaction(sam, scheduled);
        assertEquals("CANCELED", canceled.path("status").asText());
        assertEquals("CANCELED", canceled.path("installments").path(2).path("status").asText());

        // A due installment is processed by the scheduled task
        final long later = schedule(sam, samId, sidId, trade, "by the task");
        TestServer.get().jdbc().update("update scheduled_payment_installments set due_date = now() - interval '1 minute' where status = 'SCHEDULED'"
                + " and scheduled_payment_id = (select id from transactions where description = 'by the task')");
        // Reschedules the task to run now instead of waiting for its next run.
        TestServer.get().bean(PollingTaskHandlerImplementor.class).reschedule(ScheduledInstallmentProcessingPollingTask.class, new Date());
        // Worked: 240 - 30 paid at once - 30 - 30 paid by the task = 150.
        assertEquals(150, balance(sam, "user", 150));
        assertEquals("PROCESSED", transaction(sam, later).path("installments").path(2).path("status").asText());

        // A monthly payment, the first one now; canceled once only
        final ObjectNode recurring = payment("PerformRecurringPaymentDTO", samId, sidId, trade, "10", "monthly").put("firstOccurrenceIsNow", true)
                .put("occurrencesCount", 3);
        // One month between occurrences, three occurrences, the first one now.
        recurring.set("occurrenceInterval", bean("org.alnovel.model.utils.TimeIntervalDTO").put("amount", 1).put("field", "MONTHS"));
        final long monthly = sam.rpc("recurringPaymentService", "perform", recurring).result().path("id").asLong();
        // Worked: the first occurrence of 10 takes 150 to 140.
        assertEquals(140, balance(sam, "user", 140));
        assertEquals(1, sam.rpc("recurringPaymentService", "search", bean(MODEL + "transactions.RecurringPaymentQuery")).result().path("pageItems").size());
        final ObjectNode cancel = bean(MODEL + "transactions.RecurringPaymentActionDTO");
        cancel.set("recurringPayment", id(monthly));
        sam.rpc("recurringPaymentService", "cancel", cancel).result();
        assertEquals("CANCELED", sam.rpc("recurringPaymentService", "getData", monthly).result().path("transaction").path("status").asText());
        // A second cancel of an already canceled recurring payment is an ILLEGAL_ACTION.
        assertEquals("ILLEGAL_ACTION", error(sam.rpc("recurringPaymentService", "cancel", cancel)));
        // put changes the same DTO, so this performs it with zero occurrences, which is refused
        // with VALIDATION.
        assertEquals("VALIDATION", error(sam.rpc("recurringPaymentService", "perform", recurring.put("occurrencesCount", 0))));
    }

    /**
     * Three installments of 30, the first one now, as the payment form calculates them
     */
    private static long schedule(final Client client, final JsonNode from, final JsonNode to, final long type, final String description) {
        // Amount and count are fixed and only the description varies, so callers can find a
        // payment by its description.
        final ObjectNode calculate = payment("CalculateInstallmentsDTO", from, to, type, "90", null).put("installmentsCount", 3).put("firstInstallmentIsNow", true);
        final ObjectNode scheduled = payment("PerformScheduledPaymentDTO", from, to, type, "90", description).put("installmentsCount", 3)
                .put("firstInstallmentIsNow", true);
        // The calculated installments go unchanged into perform.
        scheduled.set("installments", client.rpc("scheduledPaymentService", "calculateInstallments", calculate).result());
        return client.rpc("scheduledPaymentService", "perform", scheduled).result().path("id").asLong();
    }

    private static JsonNode transaction(final Client client, final long scheduled) {
        // Returns the transaction node of getData, which holds the status and the installments.
        return client.rpc("scheduledPaymentService", "getData", scheduled).result().path("transaction");
    }
}
