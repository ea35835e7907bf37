/*
 * Sets up a voucher configuration and type in its own network and opens every voucher right to
 * members and administrators. It then funds a member and the organization account and drives each
 * voucher operation through web-rpc, checking balances and the organization's reserved amount
 * after each step. Generated vouchers reserve organization funds and bought ones are paid by the
 * member; cancel and redeem release the reservation. Print and CSV export read the vouchers
 * produced along the way.
 */
package org.alnovel.impl.banking;

import static org.alnovel.impl.banking.Banking.MODEL;
import static org.alnovel.impl.banking.Banking.balance;
import static org.alnovel.impl.banking.Banking.bean;
import static org.alnovel.impl.banking.Banking.error;
import static org.alnovel.impl.banking.Banking.find;
import static org.alnovel.impl.banking.Banking.id;
import static org.alnovel.impl.banking.Banking.pay;
import static org.alnovel.impl.banking.Banking.paymentType;
import static org.alnovel.impl.banking.Banking.system;
import static org.alnovel.impl.banking.Banking.user;
import static org.alnovel.impl.banking.Banking.userId;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The administrator generates vouchers, cancels one and changes another's expiration, a
 * member buys one and another redeems one; printed and exported, as the browser client runs it
 */
class VoucherServiceTest {

    private static final String NETWORK = "vouchers";

    @Test
    void generateBuyRedeemCancelPrintAndExport() {
        Client admin = Fixtures.networkAdmin(NETWORK);
        // vo_vic and vo_val exist from here, but their clients are made again below, after the
        // product change.
        final JsonNode vicId = user(userId(Fixtures.member(NETWORK, "vo_vic").client()));
        final JsonNode valId = user(userId(Fixtures.member(NETWORK, "vo_val").client()));
        // vo_vera only supplies the currency of a member user account, which the configuration is
        // created for.
        final JsonNode currency = Banking.account(Fixtures.member(NETWORK, "vo_vera").client(), "user").path("currency");

        // A configuration (bought from the organization account, redeemed from it) and its type
        final JsonNode configurationData = admin.rpc("voucherConfigurationService", "getDataForNew", currency).result();
        final ObjectNode configuration = (ObjectNode) configurationData.path("dto");
        configuration.put("name", "Gift vouchers").put("internalName", "gift");
        // Buying pays from the user to the organization account and redeeming pays from it back to
        // a user, which the balance checks below follow.
        configuration.set("buyType", find(configurationData.path("buyTypes"), null, "user.toOrganization"));
        configuration.set("redeemType", find(configurationData.path("redeemTypes"), null, "organization.toUser"));
        final long configurationId = admin.rpc("voucherConfigurationService", "save", configuration).result().asLong();
        final ObjectNode voucherType = (ObjectNode) admin.rpc("voucherTypeService", "getDataForNew", id(configurationId)).result().path("dto");
        voucherType.put("name", "Gift").put("internalName", "gift").put("paymentDestination", "REDEEMER");
        // A voucher type without a voucher title fails validation; adding one makes the same DTO
        // save.
        assertEquals("VALIDATION", error(admin.rpc("voucherTypeService", "save", voucherType)));
        final long type = admin.rpc("voucherTypeService", "save", voucherType.put("voucherTitle", "Gift voucher")).result().asLong();
        // Sets every boolean property of each voucher entry in a product to true, leaving other
        // values alone.
        final Consumer<ObjectNode> allVouchers = product -> product.path("vouchers").forEach(v -> v.fieldNames().forEachRemaining(name -> {
            if (v.path(name).isBoolean()) {
                ((ObjectNode) v).put(name, true);
            }
        }));
        Fixtures.changeProduct(NETWORK, "Members", allVouchers);
        // Applied to the members' product and to the one picked by null; admin is replaced with
        // the client changeProduct returns.
        admin = Fixtures.changeProduct(NETWORK, null, allVouchers);
        pay(admin, system(), vicId, paymentType(admin, system(), vicId, "debit.toUser"), "100", "initial").result();
        pay(admin, system(), system(), paymentType(admin, system(), system(), "debit.toOrganization"), "1000", "vouchers").result();
        // New clients, logged in with the fixture password, for the two members after their
        // product changed.
        final Client vic = new Fixtures.Member(NETWORK, "vo_vic", Fixtures.PASSWORD).client();
        final Client val = new Fixtures.Member(NETWORK, "vo_val", Fixtures.PASSWORD).client();

        final ObjectNode generate = bean(MODEL + "vouchers.GenerateVouchersDTO").put("count", 2).put("amount", "10");
        generate.set("type", id(type));
        final JsonNode generated = admin.rpc("voucherService", "generate", generate).result().path("voucherIds");
        // A count of 0 is invalid; deepCopy keeps the generate DTO itself at count 2.
        assertEquals("VALIDATION", error(admin.rpc("voucherService", "generate", generate.deepCopy().put("count", 0))));
        // Two generated vouchers of 10 reserve 2 × 10 = 20 in the organization account.
        assertEquals(20, Banking.account(admin, "organization").path("status").path("reservedAmount").asDouble());
        final ObjectNode buy = bean(MODEL + "vouchers.BuyVouchersDTO").put("count", 1).put("amount", "15");
        buy.set("type", id(type));
        final long bought = vic.rpc("voucherService", "buy", buy).result().path("voucherIds").path(0).asLong();
        // vic pays for the bought voucher: 100 - 15 = 85.
        assertEquals(85, balance(vic, "user"));

        final ObjectNode cancel = bean(MODEL + "vouchers.CancelVouchersDTO");
        cancel.set("vouchers", Banking.array(id(generated.path(0).asLong())));
        admin.rpc("voucherService", "cancel", cancel).result();
        // The first generated voucher is canceled; the second stays open for the redeem.
        assertEquals("CANCELED", voucher(admin, generated.path(0).asLong()).path("status").asText());

        // Redeeming needs the voucher's token, read through getData, and the user locator of the
        // redeemer, val.
        final ObjectNode redeem = bean(MODEL + "vouchers.RedeemVoucherDTO").put("token", voucher(admin, generated.path(1).asLong()).path("token").asText());
        redeem.set("user", bean("org.alnovel.model.users.users.UserLocatorVO").put("id", valId.path("id").asLong()));
        val.rpc("voucherService", "redeem", redeem).result();
        assertEquals(10, balance(val, "user"));
        // A voucher already redeemed can't be redeemed again.
        assertEquals("REDEEMING_NOT_ALLOWED_FOR_VOUCHER", error(val.rpc("voucherService", "redeem", redeem)));
        // The cancel and the redeem released the generated vouchers' reservation: 1000 + 15 bought - 10 redeemed
        final JsonNode organization = Banking.account(admin, "organization").path("status");
        assertEquals(0, organization.path("reservedAmount").asDouble());
        assertEquals(1005, organization.path("availableBalance").asDouble());

        final ObjectNode expiration = bean(MODEL + "vouchers.ChangeVoucherExpirationDateDTO").put("newExpirationDate", "2020-06-30T00:00:00.000");
        expiration.set("voucher", id(bought));
        // The first expiration date is refused; the later one is accepted and stored.
        assertEquals("VALIDATION", error(admin.rpc("voucherService", "changeExpirationDate", expiration)));
        admin.rpc("voucherService", "changeExpirationDate", expiration.put("newExpirationDate", "2099-06-30T00:00:00.000")).result();
        assertTrue(voucher(admin, bought).path("expirationDate").asText().startsWith("2099-06-30"));

        final Client.Response print = admin.get("/content/vouchers/print/" + bought);
        assertEquals(200, print.status());
        assertTrue(print.body().startsWith("%PDF"));
        // An empty voucher query, as JSON, URL-encoded into the export request.
        final String query = URLEncoder.encode(bean(MODEL + "vouchers.VoucherQuery").toString(), StandardCharsets.UTF_8);
        final Client.Response csv = admin.get("/content/vouchers/exportToCSV?maskAsPrinted=false&voucherQuery=" + query);
        assertEquals(200, csv.status());
        // Three vouchers were made in this network, two generated and one bought, and the export
        // is expected to have four lines.
        assertEquals(4, csv.body().trim().split("\n").length);
    }

    /**
     * A voucher's data, as the voucher node of getData's result.
     */
    private static JsonNode voucher(final Client admin, final long id) {
        return admin.rpc("voucherService", "getData", id).result().path("voucher");
    }
}
