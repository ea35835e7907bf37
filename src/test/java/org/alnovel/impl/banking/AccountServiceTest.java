/*
 * One test on the shared banking network follows a member's account through payments. It checks
 * her history and its sums, an administrator's credit limit, the search for users with balances,
 * the CSV and PDF exports, and a trip below zero and back. Each step reads the state the earlier
 * ones leave, so the order of the statements matters. In numbers: ann receives 1000 and pays
 * 10.50, leaving 989.50, and a credit limit of 300 makes 1289.50 available.
 */
package org.alnovel.impl.banking;

import static org.alnovel.impl.banking.Banking.balance;
import static org.alnovel.impl.banking.Banking.error;
import static org.alnovel.impl.banking.Banking.id;
import static org.alnovel.impl.banking.Banking.pay;
import static org.alnovel.impl.banking.Banking.paymentType;
import static org.alnovel.impl.banking.Banking.system;
import static org.alnovel.impl.banking.Banking.user;
import static org.alnovel.impl.banking.Banking.userId;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.alnovel.test.Client;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Account balances and history, balance limits and the users with balances, with their
 * exports, as the browser client calls them
 */
class AccountServiceTest {

    @Test
    void historyLimitsAndUsersWithBalances() {
        final Client admin = Banking.admin();
        final Client ann = Banking.member("acc_ann");
        final Client ben = Banking.member("acc_ben");
        final long annId = userId(ann);
        final long benId = userId(ben);
        // The type from the system account to a user, matched by the internal name suffix
        // "debit.toUser". It is reused for ben's initial credit too.
        final long fromDebit = paymentType(admin, system(), user(annId), "debit.toUser");
        pay(admin, system(), user(annId), fromDebit, "1000", "initial").result();
        pay(admin, system(), user(benId), fromDebit, "200", "initial").result();
        // The member-to-member type ending in ".trade", looked up as ann for ann and ben.
        pay(ann, user(annId), user(benId), paymentType(ann, user(annId), user(benId), ".trade"), "10.50", "lunch").result();

        // The owner's history and its status
        final long account = Banking.account(ann, "user").path("id").asLong();
        // 1000 − 10.50 = 989.50.
        assertEquals(989.5, balance(ann, "user"));
        // The query from getAccountHistoryData is reused for the search, the status and both
        // exports.
        final JsonNode query = ann.rpc("accountService", "getAccountHistoryData", id(account)).result().path("query");
        final JsonNode entries = ann.rpc("accountService", "searchAccountHistory", query).result().path("pageItems");
        // Two entries, the initial credit and the lunch. The later one, lunch, comes first and
        // shows as a debit of −10.5.
        assertEquals(2, entries.size());
        assertEquals("lunch", entries.path(0).path("description").asText());
        assertEquals(-10.5, entries.path(0).path("amount").asDouble());
        final JsonNode status = ann.rpc("accountService", "getAccountHistoryStatus", query).result();
        // The status splits the history into incoming, the 1000 credit, and outgoing, the 10.50
        // payment.
        assertEquals(1000, status.path("incoming").path("sum").asDouble());
        assertEquals(10.5, status.path("outgoing").path("sum").asDouble());

        // The administrator raises the credit limit: it is logged, and the available balance grows
        final ObjectNode limit = (ObjectNode) admin.rpc("accountService", "getUserAccountLimitData", id(account)).result().path("dto");
        // Leaving the product's limit with no credit limit of one's own is refused as VALIDATION.
        limit.put("creditLimitFromProduct", false).putNull("creditLimit");
        assertEquals("VALIDATION", error(admin.rpc("accountService", "setBalanceLimit", limit)));
        limit.put("creditLimit", 300).put("description", "trusted");
        admin.rpc("accountService", "setBalanceLimit", limit).result();
        final JsonNode log = admin.rpc("accountService", "getUserAccountLimitData", id(account)).result().path("accountLimitLog");
        // The log is checked as text, for an entry whose description is "trusted".
        assertTrue(log.toString().contains("\"description\":\"trusted\""), log.toString());
        // Available balance = 989.50 balance + 300 credit limit = 1289.50.
        assertEquals(1289.5, Banking.account(ann, "user").path("status").path("availableBalance").asDouble());

        // Users with balances, and their overview
        final JsonNode uwbQuery = admin.rpc("accountService", "getUserWithBalanceSearchData").result().path("query");
        final JsonNode users = admin.rpc("accountService", "searchUsersWithBalances", uwbQuery).result().path("pageItems");
        assertTrue(users.toString().contains("\"shortDisplay\":\"acc_ann\""), users.toString());
        // At least 2, since ann and ben both hold balances; other members of the network can raise
        // the count.
        assertTrue(admin.rpc("accountService", "getUsersWithBalancesOverview", uwbQuery).result().path("generalOverview").path("count").asInt() >= 2);

        // The exports and the print, as files
        final Client.Response csv = ann.postForm("/content/accountHistory/exportToCSV", Map.of("query", query.toString()));
        // The CSV writes amounts with two decimals, a thousands separator and the unit "U":
        // "-10.50 U" for the lunch, "1,000.00 U" for the credit.
        assertTrue(csv.body().contains("\"lunch\",\"-10.50 U\"") && csv.body().contains("\"1,000.00 U\""), csv.body());
        final Client.Response pdf = ann.postForm("/content/accountHistory/print", Map.of("query", query.toString()));
        // The print is a PDF: both the content type and the body's leading "%PDF" are checked.
        assertEquals("application/pdf", pdf.headers().firstValue("Content-Type").orElse(""), pdf.body());
        assertTrue(pdf.body().startsWith("%PDF"));
        final Client.Response balances = admin.postForm("/content/userBalances/exportToCSV", Map.of("query", uwbQuery.toString()));
        // ann's row in the balances export: her display, an empty column, then 989.50 U.
        assertTrue(balances.body().contains("\"Member acc_ann\",\"\",\"989.50 U\""), balances.body());

        // Negative on credit, then back to a balance of exactly zero: the account is no longer negative
        pay(ann, user(annId), user(benId), paymentType(ann, user(annId), user(benId), ".trade"), "1000", "on credit").result();
        assertTrue(Banking.account(ann, "user").path("status").hasNonNull("negativeSince"));
        // ben pays back exactly 10.50, bringing ann from −10.50 to 0. A balance of zero does not
        // count as negative, so negativeSince is cleared.
        pay(ben, user(benId), user(annId), paymentType(ben, user(benId), user(annId), ".trade"), "10.50", "back").result();
        final JsonNode zero = Banking.account(ann, "user").path("status");
        assertEquals(0, zero.path("balance").asDouble());
        assertFalse(zero.hasNonNull("negativeSince"), zero.toString());
    }
}
