/*
 * Exercises payments over RPC in four independent tests, each with its own members. The tests
 * cover user, system and installment payments; the refusals for balance, credit limit and maximum
 * amount; a self payment into a savings account set up by the administrator; and a payment to an
 * e-mail that is held until its owner registers. Each test configures types, products or channels
 * through the administrator client, funds a member with a system payment and pays as that member.
 * It then checks error codes and balances, which are compared as whole numbers against sums worked
 * through the steps.
 */
package org.alnovel.impl.banking;

import static org.alnovel.impl.banking.Banking.MODEL;
import static org.alnovel.impl.banking.Banking.array;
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

import java.util.Map;

import org.alnovel.test.Client;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

/**
 * Payments from a user to a user, to the system and from the system, scheduled in
 * installments, between one's own accounts and to an unregistered user, as the browser client
 * performs them; and the checks they pass (balance, credit limit, maximum amount, installments)
 */
class PaymentServiceTest {

    @Test
    void toUsersToSystemAndScheduled() throws InterruptedException {
        final Client admin = Banking.admin();
        final Client pam = Banking.member("pay_pam");
        final Client pete = Banking.member("pay_pete");
        final JsonNode pamId = user(userId(pam));
        final JsonNode peteId = user(userId(pete));
        Banking.configureTrade(admin, userId(pam), userId(pete));
        pay(admin, system(), pamId, paymentType(admin, system(), pamId, "debit.toUser"), "500", "initial").result();
        final long trade = paymentType(pam, pamId, peteId, ".trade");
        pay(pam, pamId, peteId, trade, "20", "first").result();
        pay(pam, pamId, peteId, trade, "30", "second").result();
        // Worked: 500 - 20 - 30 - 15 = 435 before the installments.
        pay(pam, pamId, system(), paymentType(pam, pamId, system(), ".toOrganization"), "15", "fee").result();

        // Three installments, the first one now, as the form calculates them
        final ObjectNode calculate = payment("CalculateInstallmentsDTO", pamId, peteId, trade, "90", null).put("installmentsCount", 3)
                .put("firstInstallmentIsNow", true);
        // The server calculates the installments, and they are sent back unchanged with perform.
        final JsonNode installments = pam.rpc("scheduledPaymentService", "calculateInstallments", calculate).result();
        // Three installments for 90; the balances below show that the first one is 30.
        assertEquals(3, installments.size());
        final ObjectNode scheduled = payment("PerformScheduledPaymentDTO", pamId, peteId, trade, "90", "in three").put("installmentsCount", 3)
                .put("firstInstallmentIsNow", true);
        scheduled.set("installments", installments);
        final JsonNode done = pam.rpc("scheduledPaymentService", "perform", scheduled).result();
        // The scheduled payment stays OPEN while installments remain.
        assertEquals("OPEN", done.path("status").asText());
        // Worked: 435 minus the first installment of 30 is 405; pete has 20 + 30 + 30 = 80.
        assertEquals(405, balance(pam, "user", 405));
        assertEquals(80, balance(pete, "user"));

        // More installments than the type allows
        scheduled.put("installmentsCount", 7).putNull("installments");
        final Client.Response tooMany = pam.rpc("scheduledPaymentService", "perform", scheduled);
        assertEquals("VALIDATION", error(tooMany));
        assertEquals(1, tooMany.json().path("validation").path("result").path("propertyErrors").path("installmentsCount").size());
    }

    @Test
    void balanceCreditLimitAndMaximumAmount() {
        final Client admin = Banking.admin();
        final Client rob = Banking.member("pay_rob");
        final Client rita = Banking.member("pay_rita");
        final JsonNode robId = user(userId(rob));
        final JsonNode ritaId = user(userId(rita));
        Banking.configureTrade(admin, userId(rob), userId(rita));
        final long trade = paymentType(rob, robId, ritaId, ".trade");

        // No balance: refused, and nothing moves
        assertEquals("INSUFFICIENT_BALANCE", error(pay(rob, robId, ritaId, trade, "100", "too much")));
        assertEquals(0, balance(rob, "user"));

        // A credit limit lets the balance go negative, up to the limit
        final long account = Banking.account(rob, "user").path("id").asLong();
        final ObjectNode limit = (ObjectNode) admin.rpc("accountService", "getUserAccountLimitData", id(account)).result().path("dto");
        // The product's limit is switched off for this account and an explicit credit limit of 150
        // is set instead.
        admin.rpc("accountService", "setBalanceLimit", limit.put("creditLimitFromProduct", false).put("creditLimit", 150)).result();
        pay(rob, robId, ritaId, trade, "100", "on credit").result();
        assertEquals(-100, balance(rob, "user"));
        // Worked: -100 - 60 = -160, which is past the limit of 150, so the payment is refused.
        assertEquals("INSUFFICIENT_BALANCE", error(pay(rob, robId, ritaId, trade, "60", "over the limit")));

        // The type's maximum amount
        final Client.Response overMaximum = pay(rob, robId, ritaId, trade, "6000", "too big");
        assertEquals("VALIDATION", error(overMaximum));
        assertEquals(1, overMaximum.json().path("validation").path("result").path("propertyErrors").path("amount").size());
    }

    @Test
    void betweenOwnAccounts() {
        final Client admin = Banking.admin();
        final Client sue = Banking.member("pay_sue");
        final JsonNode sueId = user(userId(sue));
        final JsonNode currency = Banking.account(sue, "user").path("currency");
        // The administrator makes a savings account for the members, and a payment type to it
        final ObjectNode savings = (ObjectNode) admin.rpc("accountTypeService", "getDataForNew", "USER").result().path("dto");
        // The savings account type uses the same currency as the user account.
        savings.put("name", "Savings account").put("internalName", "savings").set("currency", currency);
        final long savingsType = admin.rpc("accountTypeService", "save", savings).result().asLong();
        final long userType = Banking.account(sue, "user").path("type").path("id").asLong();
        final ObjectNode params = bean(MODEL + "transfertypes.TransferTypeDataParams").put("nature", "PAYMENT");
        params.set("fromAccountType", id(userType));
        final JsonNode typeData = admin.rpc("transferTypeService", "getDataForNew", params).result();
        final ObjectNode toSavings = (ObjectNode) typeData.path("dto");
        // USER_TO_SELF with the savings type as destination makes a payment from the user account
        // to the same user's savings account.
        toSavings.put("name", "To savings").put("internalName", "toSavings").put("enabled", true).put("direction", "USER_TO_SELF");
        toSavings.set("to", id(savingsType));
        toSavings.set("channels", typeData.path("channels"));
        final long selfType = admin.rpc("transferTypeService", "save", toSavings).result().asLong();
        final ObjectNode product = (ObjectNode) admin.rpc("productService", "getDataForNew", "MEMBER").result().path("dto");
        // The product gives members the savings account, always accessible, and allows the new
        // type as a self payment.
        product.put("name", "Savings").put("internalName", "savings").put("accountAccessibility", "ALWAYS");
        product.set("userAccount", id(savingsType));
        product.set("selfPayments", array(id(selfType)));
        final long productId = admin.rpc("productService", "save", product).result().asLong();
        // The members group is found by internal name in the limits overview data, only to get its
        // id for the assignment.
        final JsonNode group = Banking.find(admin.rpc("accountService", "getAccountBalanceLimitsOverviewData").result().path("managedGroups"), null, "members");
        admin.rpc("productsGroupService", "assign", bean("org.alnovel.model.users.products.ProductVO").put("id", productId),
                bean("org.alnovel.model.users.groups.BasicGroupVO").put("id", group.path("id").asLong())).result();

        pay(admin, system(), sueId, paymentType(admin, system(), sueId, "debit.toUser"), "300", "initial").result();
        // Sue pays herself: from and to are the same user.
        pay(sue, sueId, sueId, paymentType(sue, sueId, sueId, ".toSavings"), "120", "save").result();
        // Worked: 300 - 120 = 180 is left in the user account, and 120 is in savings.
        assertEquals(180, balance(sue, "user"));
        assertEquals(120, balance(sue, "savings"));
    }

    @Test
    void toAnUnregisteredUser() {
        final Client admin = Banking.admin();
        final Client una = Banking.member("pay_una");
        final Client udo = Banking.member("pay_udo");
        final JsonNode unaId = user(userId(una));
        // Udo is only used to look up the trade type between the two members.
        final long trade = paymentType(admin, unaId, user(userId(udo)), ".trade");
        // Payments may go to an e-mail of the main channel's payment identifications, with the
        // user payment type
        Banking.defineChannel(admin, "main", Map.of("paymentPrincipalTypes", Client.JSON.nullNode()));
        Banking.updateMemberProduct(admin, Map.of("myExternalPaymentTypes", array(id(trade)), "myExternalPayments", array(new TextNode("VIEW"))));
        pay(admin, system(), unaId, paymentType(admin, system(), unaId, "debit.toUser"), "100", "initial").result();

        final JsonNode data = una.rpc("externalPaymentService", "getExternalPaymentData", unaId).result();
        final JsonNode email = Banking.find(data.path("principalTypes"), null, "email");
        final ObjectNode external = bean(MODEL + "transactions.PerformExternalPaymentDTO").put("amount", "25").put("description", "welcome")
                .put("toPrincipalValue", "not an e-mail");
        external.set("from", unaId);
        external.set("type", id(trade));
        // The e-mail principal type from the payment data tells the server how to read
        // toPrincipalValue.
        external.set("toPrincipalType", id(email.path("id").asLong()));
        assertEquals("VALIDATION", error(una.rpc("externalPaymentService", "perform", external)));
        external.put("toPrincipalValue", "pay_vic@example.com");
        // With no such user yet, the payment is PENDING and 25 is reserved on una's account rather
        // than moved.
        assertEquals("PENDING", una.rpc("externalPaymentService", "perform", external).result().path("status").asText());
        assertEquals(25, Banking.account(una, "user").path("status").path("reservedAmount").asDouble());

        // Once registered with that e-mail, the user has the payment
        final Client vic = Banking.member("pay_vic");
        // Worked: vic receives the 25, and una's 100 becomes 75.
        assertEquals(25, balance(vic, "user"));
        assertEquals(75, balance(una, "user"));
    }
}
