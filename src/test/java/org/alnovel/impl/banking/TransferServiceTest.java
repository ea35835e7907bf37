/*
 * Builds three payments for tom (a 100 credit from the system, then 5 and 40 to tina) and follows
 * the 40 from transaction search, through its transfer, to PDF prints, a REST view and a single
 * chargeback. Each step takes its ids from the previous call's result: first the payment id, then
 * the transfer id read via paymentService.
 */
package org.alnovel.impl.banking;

import static org.alnovel.impl.banking.Banking.MODEL;
import static org.alnovel.impl.banking.Banking.balance;
import static org.alnovel.impl.banking.Banking.bean;
import static org.alnovel.impl.banking.Banking.error;
import static org.alnovel.impl.banking.Banking.id;
import static org.alnovel.impl.banking.Banking.pay;
import static org.alnovel.impl.banking.Banking.paymentType;
import static org.alnovel.impl.banking.Banking.system;
import static org.alnovel.impl.banking.Banking.user;
import static org.alnovel.impl.banking.Banking.userId;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.alnovel.test.Client;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Searching and viewing transactions and transfers (web-rpc and REST), printing them and
 * charging a transfer back
 */
class TransferServiceTest {

    @Test
    void searchViewPrintAndChargeBack() {
        final Client admin = Banking.admin();
        final Client tom = Banking.member("tr_tom");
        final Client tina = Banking.member("tr_tina");
        final JsonNode tomId = user(userId(tom));
        final JsonNode tinaId = user(userId(tina));
        // tom starts with 100, so he has 100 - 5 - 40 = 55 before the chargeback.
        pay(admin, system(), tomId, paymentType(admin, system(), tomId, "debit.toUser"), "100", "initial").result();
        final long trade = paymentType(tom, tomId, tinaId, ".trade");
        pay(tom, tomId, tinaId, trade, "5", "small").result();
        final long payment = pay(tom, tomId, tinaId, trade, "40", "to charge back").result().path("id").asLong();

        // The administrator searches the user's payments and views one
        final ObjectNode query = bean(MODEL + "transactions.TransactionQuery").put("pageSize", 10);
        query.set("owner", tomId);
        query.putArray("natures").add("PAYMENT");
        // Its result isn't used; the call only has to succeed.
        admin.rpc("transactionService", "getSearchData", tomId).result();
        final JsonNode found = admin.rpc("transactionService", "search", query).result().path("pageItems");
        // Three payments involve tom: the initial credit, the 5 and the 40.
        assertEquals(3, found.size(), found.toString());
        assertEquals("to charge back", admin.rpc("transactionService", "load", payment).result().path("description").asText());
        // The chargeback and the transfer print work on the transfer, whose id comes from the
        // payment's data.
        final long transfer = admin.rpc("paymentService", "getData", payment).result().path("transfer").path("id").asLong();
        final JsonNode data = admin.rpc("transferService", "getData", bean(MODEL + "transfers.TransferVO").put("id", transfer)).result();
        assertTrue(data.path("canChargeback").asBoolean());
        assertEquals(200, admin.get("/api/transfers/" + transfer).status());

        // Its prints, as PDF files
        for (final String print : new String[] { "/content/transfer/print", "/content/payment/print" }) {
            // The transfer print takes the transfer id and the payment print the payment id,
            // chosen by the path.
            final Client.Response pdf = tom.postForm(print, Map.of("id", String.valueOf(print.contains("transfer") ? transfer : payment)));
            assertTrue(pdf.body().startsWith("%PDF"), print + ": " + pdf);
        }

        // Charged back once: the amount goes back to the payer
        final ObjectNode action = bean(MODEL + "transfers.TransferActionDTO");
        action.set("transfer", bean(MODEL + "transfers.TransferVO").put("id", transfer));
        admin.rpc("chargebackService", "chargeback", action).result();
        // The 40 returns: tom 55 + 40 = 95, tina 45 - 40 = 5.
        assertEquals(95, balance(tom, "user"));
        assertEquals(5, balance(tina, "user"));
        // A transfer already charged back is refused with ILLEGAL_ACTION.
        assertEquals("ILLEGAL_ACTION", error(admin.rpc("chargebackService", "chargeback", action)));
        // Loads the history query for tom's user account, then searches with it; its first item is
        // expected to be the chargeback, whose description prefixes the charged payment's.
        final JsonNode history = tom.rpc("accountService", "searchAccountHistory",
                tom.rpc("accountService", "getAccountHistoryData", id(Banking.account(tom, "user").path("id").asLong())).result().path("query")).result();
        assertEquals("Chargeback of: to charge back", history.path("pageItems").path(0).path("description").asText());
    }
}
