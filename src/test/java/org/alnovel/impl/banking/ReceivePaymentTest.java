package org.alnovel.impl.banking;

import static org.alnovel.impl.banking.Banking.MODEL;
import static org.alnovel.impl.banking.Banking.array;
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
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.BooleanNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

/**
 * Receiving a payment at a point of sale (web-rpc), by a payment ticket (REST and the public
 * pay page) and the easy invoice
 */
class ReceivePaymentTest {

    @Test
    void pointOfSale() {
        final Client admin = Banking.admin();
        final Client seller = Banking.member("pos_seller");
        final Client buyer = Banking.member("pos_buyer");
        final JsonNode buyerId = user(userId(buyer));
        Banking.configureTrade(admin, userId(seller), userId(buyer));
        final long trade = paymentType(admin, buyerId, user(userId(seller)), ".trade");
        // Lets members receive payments of the trade type at a point of sale.
        Banking.updateMemberProduct(admin, Map.of("receivePayments", array(id(trade))));
        pay(admin, system(), buyerId, paymentType(admin, system(), buyerId, "debit.toUser"), "100", "initial").result();

        // The seller names the payer by username, not by id.
        final ObjectNode payer = bean("org.alnovel.model.users.users.UserLocatorVO").put("principalType", "username").put("principal", "pos_buyer");
        final ObjectNode sale = bean(MODEL + "transactions.PerformPaymentDTO").put("amount", "7.25").put("description", "coffee");
        sale.set("from", payer);
        sale.set("type", id(trade));
        // The payer may only pay where the POS channel is enabled
        assertEquals("POS_PAYER_NOT_IN_CHANNEL", error(seller.rpc("transactionService", "getReceivePaymentFromUserData", payer)));
        // With DEFAULT_ENABLED access, the buyer has the POS channel without enabling it.
        Banking.defineChannel(admin, "pos", Map.of("enabled", BooleanNode.TRUE, "userAccess", TextNode.valueOf("DEFAULT_ENABLED")));

        // Only checked to succeed. Its result is not used.
        seller.rpc("transactionService", "getReceivePaymentData").result();
        assertEquals(trade, seller.rpc("transactionService", "getReceivePaymentFromUserData", payer).result().path("paymentTypes").path(0).path("id").asLong());
        final JsonNode preview = seller.rpc("paymentService", "previewReceive", sale).result();
        // The preview asks for the payer's confirmation password, which the seller enters.
        assertTrue(preview.hasNonNull("confirmationPasswordInput"), preview.toString());
        // The same sale object is changed in place, so the next call sends the right password
        // instead.
        assertEquals("INVALID_PASSWORD", error(seller.rpc("paymentService", "receive", sale.put("confirmationPassword", "wrong"))));
        assertTrue(seller.rpc("paymentService", "receive", sale.put("confirmationPassword", Fixtures.PASSWORD)).result().path("received").asBoolean());
        // 100 − 7.25 = 92.75 for the buyer. The seller starts at 0.
        assertEquals(92.75, balance(buyer, "user"));
        assertEquals(7.25, balance(seller, "user"));
    }

    @Test
    void ticketsAndEasyInvoices() {
        final Client admin = Banking.admin();
        final Client shop = Banking.member("tic_shop");
        final Client client = Banking.member("tic_client");
        final JsonNode clientId = user(userId(client));
        Banking.configureTrade(admin, userId(shop), userId(client));
        Banking.updateMemberProduct(admin, Map.of("myTickets", array(TextNode.valueOf("VIEW"))));
        pay(admin, system(), clientId, paymentType(admin, system(), clientId, "debit.toUser"), "50", "initial").result();

        // The shop creates a ticket; the client opens it on the pay page and approves it
        final JsonNode ticket = shop.post("/api/tickets", Map.of("amount", "12.50", "description", "order 1", "type", "user.trade")).json();
        final String number = ticket.path("ticketNumber").asText();
        final Client.Response page = Client.guest("main").network(Banking.NETWORK).get("/pay/" + number);
        // The pay page embeds the ticket as JSON in a script, with error set to null when it
        // loaded the ticket.
        assertTrue(page.body().contains("\"ticketNumber\":\"" + number + "\"") && page.body().contains("var error = null;"), page.body());
        assertEquals("image/png", shop.get("/content/tickets/qrcode/" + ticket.path("id").asText()).headers().firstValue("Content-Type").orElse(""));
        assertEquals(200, client.post("/api/tickets/" + number + "/preview", "").status());
        // Approving needs the confirmation password in a header. A second approval of the same
        // ticket is refused.
        final JsonNode approved = client.header("confirmationPassword", Fixtures.PASSWORD).post("/api/tickets/" + number + "/approve", "").json();
        assertEquals("processed", approved.path("ticketStatus").asText(), approved.toString());
        assertNotEquals(200, client.header("confirmationPassword", Fixtures.PASSWORD).post("/api/tickets/" + number + "/approve", "").status());
        assertEquals(200, shop.post("/api/tickets/" + number + "/process", "").status());
        // A member who is neither the payee nor the payer does not see the processed ticket
        assertNotEquals(200, Banking.member("tic_other").get("/api/tickets/" + number).status());
        // 50 − 12.50 = 37.50 after the shop processes the ticket.
        assertEquals(37.50, balance(client, "user"));
        final JsonNode tickets = shop.rpc("ticketService", "search", bean(MODEL + "transactions.TicketQuery").put("pageSize", 10)).result().path("pageItems");
        // The shop has made only this one ticket, so it is the first item.
        assertEquals("PROCESSED", tickets.path(0).path("status").asText());

        // The easy invoice to the shop: its page and data, and the QR code that leads to it
        final Client.Response invoice = Client.guest("main").network(Banking.NETWORK).get("/pay?to=tic_shop&amount=5");
        // The amount 5 from the query comes back formatted as 5.00.
        assertTrue(invoice.body().contains("\"shortDisplay\":\"tic_shop\"") && invoice.body().contains("\"amount\":5.00"), invoice.body());
        final Client.Response unknown = Client.guest("main").network(Banking.NETWORK).get("/pay?to=nobody&amount=5");
        assertTrue(unknown.body().contains("var error = \"The requested User was not found: nobody\""), unknown.body());
        // A payment type that doesn't go to the shop: the page gets an error
        final Client.Response wrongType = Client.guest("main").network(Banking.NETWORK).get("/pay?to=tic_shop&amount=5&type=user.toOrganization");
        assertTrue(wrongType.body().contains("var error = \"An unexpected error has occurred\""), wrongType.body());
        assertEquals(5, client.get("/api/tickets/data-for-easy-invoice/tic_shop?amount=5").json().path("amount").asInt());
        assertEquals("image/png", client.get("/api/tickets/easy-invoice-qr-code/tic_shop?amount=5").headers().firstValue("Content-Type").orElse(""));
    }
}
