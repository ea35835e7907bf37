/*
 * Drives the administration services over RPC as a network administrator. Most entities are built
 * from the service's getDataForNew DTO, filled in, saved, and read back through the save helper.
 * Between the saves, the test checks that fees really move money: a fixed fee on the trade type
 * and a manually run account fee both lower member balances. Later entities refer to earlier ids
 * (the fee type, the trade type, the status flow, the role), so the order of the steps matters.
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

import java.util.Map;
import java.util.function.Consumer;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The banking administration pages' services: currencies, account types and fees, transfer
 * types and fees (a fee then charged on a payment), filters, status flows, transaction fields,
 * authorization roles and levels
 */
class BankingAdministrationTest {

    /**
     * Network name passed to every fixture call, so the administrator and both members of this
     * test share one network.
     */
    private static final String NETWORK = "bankadmin";

    @Test
    void configureBanking() throws InterruptedException {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final Client bea = Fixtures.member(NETWORK, "ad_bea").client();
        final JsonNode beaId = user(userId(bea));
        // Bob's client is only needed here for his id; a fresh client is opened later to read his
        // balance.
        final JsonNode bobId = user(userId(Fixtures.member(NETWORK, "ad_bob").client()));
        final JsonNode account = Banking.account(bea, "user");
        // Id of bea's user account type, used as the source of the generated fee type and as the
        // owner of the account fee and the filter.
        final JsonNode userType = id(account.path("type").path("id").asLong());

        // Built directly by newDto, so the DTO gets neither the name nor the internal name that
        // save adds, and the service answers with a VALIDATION error instead of an id.
        assertEquals("VALIDATION", error(admin.rpc("currencyService", "save", newDto(admin, "currencyService", null, d -> d.put("symbol", "E").put("precision", 2)))));
        save(admin, "currencyService", null, "Euro", d -> d.put("symbol", "E").put("precision", 2));
        save(admin, "accountTypeService", "USER", "Savings", d -> d.set("currency", account.path("currency")));

        // A generated type from the members to the organization, charged by a fee on user payments
        final JsonNode toOrganization = find(admin.rpc("transactionService", "getPaymentToOwnerData", beaId, system()).result().path("paymentTypes"),
                null, "toOrganization");
        // GENERATED nature with the user account type as source, so fees create these transfers,
        // charged here to the organization account taken from the toOrganization payment type.
        final ObjectNode params = bean(MODEL + "transfertypes.TransferTypeDataParams").put("nature", "GENERATED");
        params.set("fromAccountType", userType);
        final JsonNode typeData = admin.rpc("transferTypeService", "getDataForNew", params).result();
        final ObjectNode generated = (ObjectNode) typeData.path("dto");
        generated.put("name", "Payment fee").put("internalName", "paymentFee").put("enabled", true).set("to", toOrganization.path("to"));
        // Channels are copied from the data for new, as returned, before saving.
        generated.set("channels", typeData.path("channels"));
        final long feeType = admin.rpc("transferTypeService", "save", generated).result().asLong();
        final long trade = paymentType(admin, beaId, bobId, ".trade");
        // A fixed fee of 1 on each trade payment, charged through the generated fee type.
        save(admin, "transferFeeService", id(trade), "Fee", d -> d.put("amount", "1").put("chargeMode", "FIXED").put("enabled", true)
                .set("generatedTransferType", id(feeType)));
        // A fixed yearly fee of 2 with a manual run mode, so it is only charged when runNow is
        // called below.
        final long accountFee = save(admin, "accountFeeService", userType, "Yearly", d -> d.put("amount", "2").put("chargeMode", "FIXED")
                .put("enabled", true).put("runMode", "MANUAL").put("balanceHandling", "FAIL_WHEN_NO_LIMIT").set("transferType", id(feeType)));
        pay(admin, system(), beaId, paymentType(admin, system(), beaId, "debit.toUser"), "50", "initial").result();
        pay(bea, beaId, bobId, trade, "10", "with a fee").result();
        // Worked: 50 initial, minus the payment of 10, minus the fixed fee of 1, leaves 39.
        assertEquals(39, balance(bea, "user", 39));
        // The account fee charges the members' product's accounts when run
        Banking.updateMemberProduct(admin, Map.of("accountFees", Banking.array(id(accountFee))));
        admin.rpc("accountFeeLogService", "runNow", id(accountFee)).result();
        // Worked: 39 minus the account fee of 2 leaves 37 for bea; bob received 10 and also pays
        // 2, leaving 8.
        assertEquals(37, balance(bea, "user", 37));
        assertEquals(8, balance(new Fixtures.Member(NETWORK, "ad_bob", Fixtures.PASSWORD).client(), "user", 8));

        // Empty fill lambdas keep the DTO as getDataForNew returns it, apart from the name and
        // internal name that save sets.
        save(admin, "transferFilterService", userType, "Filter", d -> {
        });
        final long flow = save(admin, "transferStatusFlowService", null, "Flow", d -> {
        });
        // The status belongs to the flow just saved, passed as the getDataForNew parameter.
        save(admin, "transferStatusService", id(flow), "Open", d -> {
        });
        save(admin, "transactionCustomFieldService", null, "Reference", d -> d.put("type", "STRING").put("size", "MEDIUM").put("control", "TEXT"));
        final long role = save(admin, "authorizationRoleService", null, "Checker", d -> {
        });
        // Saved without a name; its only content is the role list read back below.
        final long level = save(admin, "authorizationLevelService", id(trade), null, d -> d.set("roles", Banking.array(id(role))));
        final JsonNode roles = admin.rpc("authorizationLevelService", "getData", level).result().path("roles");
        assertEquals("Checker", roles.path(0).path("name").asText());
        // The role's first level is level 1.
        assertEquals(1, roles.path(0).path("levels").path(0).path("level").asInt());

        // Two fees of the fee type generate the same type, with no loop: a fee may still generate the fee type
        final long feeOfFee = admin.rpc("transferTypeService", "save", generated.put("name", "Fee of fee").put("internalName", "feeOfFee")).result().asLong();
        save(admin, "transferFeeService", id(feeType), "First", d -> d.put("amount", "1").put("chargeMode", "FIXED").set("generatedTransferType", id(feeOfFee)));
        save(admin, "transferFeeService", id(feeType), "Second", d -> d.put("amount", "1").put("chargeMode", "FIXED").set("generatedTransferType", id(feeOfFee)));
        // A further fee on trade that still generates the fee type is also accepted; save's
        // read-back is the only check.
        save(admin, "transferFeeService", id(trade), "Again", d -> d.put("amount", "1").put("chargeMode", "FIXED").set("generatedTransferType", id(feeType)));
    }

    private static ObjectNode newDto(final Client admin, final String service, final Object params, final Consumer<ObjectNode> fill) {
        // params is whatever that service's getDataForNew takes: null, a kind such as USER, or an
        // owner id.
        final ObjectNode dto = (ObjectNode) admin.rpc(service, "getDataForNew", params).result().path("dto");
        // The caller's fill runs before save sets any name, so save's name replaces a name put by
        // fill.
        fill.accept(dto);
        return dto;
    }

    /**
     * Saves a new entity as its details page does, and loads it back
     */
    private static long save(final Client admin, final String service, final Object params, final String name, final Consumer<ObjectNode> fill) {
        final ObjectNode dto = newDto(admin, service, params, fill);
        if (name != null) {
            // The internal name is the lowercased name; for example, Yearly becomes yearly.
            dto.put("name", name).put("internalName", name.toLowerCase());
        }
        final long id = admin.rpc(service, "save", dto).result().asLong();
        // When name is null, textValue on the missing name node is null too, so the assertion
        // checks that the loaded entity has no name.
        assertEquals(name, admin.rpc(service, "getData", id).result().path("dto").path("name").textValue());
        return id;
    }
}
