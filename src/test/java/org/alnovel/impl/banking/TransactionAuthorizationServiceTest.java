/*
 * Runs payments that need authorization through web-rpc calls made by an administrator client and
 * member clients. The administrator first seeds the payer from the system account.
 * requireAuthorization then makes the user payment type need authorization, with a first level the
 * receiver decides. Held payments are checked as reserved in the payer's account and listed for
 * the authorizer, then authorized or denied with the DTO that action builds. The second test adds
 * a role level after the receiver's, so one payment needs two authorizations before it is
 * credited.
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

import java.util.List;
import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * An authorization level on the user payment type holds payments until the receiver, its
 * authorizer, authorizes or denies them, as the browser client runs it
 */
class TransactionAuthorizationServiceTest {

    private static final String NETWORK = "authorizations";

    @Test
    void authorizeAndDeny() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        // Gives members rights over payments awaiting their authorization, before the members'
        // clients are made; CANCEL is granted here but not in secondLevelByRole.
        Banking.updateMemberProduct(admin, Map.of("myAuthorizedPayments", Client.JSON.valueToTree(List.of("VIEW", "AUTHORIZE", "CANCEL"))));
        final Client ann = Fixtures.member(NETWORK, "au_ann").client();
        final Client abe = Fixtures.member(NETWORK, "au_abe").client();
        final JsonNode annId = user(userId(ann));
        final JsonNode abeId = user(userId(abe));
        // Seeds ann with 100 from the system so both held payments are covered; after the 12 is
        // authorized she keeps 100 - 12 = 88.
        pay(admin, system(), annId, paymentType(admin, system(), annId, "debit.toUser"), "100", "initial").result();
        final long trade = requireAuthorization(admin, annId, abeId);

        final JsonNode held = pay(ann, annId, abeId, trade, "12", "to authorize").result();
        assertEquals("PENDING_AUTHORIZATION", held.path("authorizationStatus").asText());
        // A second held payment, kept by id to be denied; together with the first it reserves 12 +
        // 13 = 25 in ann's account while abe's balance stays 0.
        final long denied = pay(ann, annId, abeId, trade, "13", "to deny").result().path("id").asLong();
        assertEquals(25, Banking.account(ann, "user").path("status").path("reservedAmount").asDouble());
        assertEquals(0, balance(abe, "user"));
        assertEquals(2, abe.rpc("transactionAuthorizationService", "searchTransactionsToAuthorize", bean(MODEL + "authorizations.TransactionsToAuthorizeQuery"))
                .result().path("pageItems").size());

        abe.rpc("transactionAuthorizationService", "authorize", action(held.path("id").asLong())).result();
        abe.rpc("transactionAuthorizationService", "deny", action(denied)).result();
        // A payment already denied can't be denied again: the second deny fails with
        // PERMISSION_DENIED.
        assertEquals("PERMISSION_DENIED", error(abe.rpc("transactionAuthorizationService", "deny", action(denied))));
        // Only the authorized 12 moves: abe has 12, ann 88, and the reservation is back to 0
        // because the denial released the 13.
        assertEquals(12, balance(abe, "user"));
        assertEquals(88, balance(ann, "user"));
        assertEquals(0, Banking.account(ann, "user").path("status").path("reservedAmount").asDouble());
        final JsonNode authorized = ann.rpc("transactionAuthorizationService", "searchAuthorizedTransactions",
                bean(MODEL + "transactions.AuthorizedTransactionQuery")).result().path("pageItems");
        // Both of ann's payments appear among her authorized transactions, and the search is
        // expected to return the denied one first.
        assertEquals(List.of("AUTHORIZATION_DENIED", "AUTHORIZED"), List.of(authorized.path(0).path("authorizationStatus").asText(),
                authorized.path(1).path("authorizationStatus").asText()));
    }

    /**
     * The levels are passed in their order: once the receiver authorizes the first one, the
     * payment waits for the second, whose role the administrator has
     */
    @Test
    void secondLevelByRole() {
        final String network = "rolelevels";
        Client admin = Fixtures.networkAdmin(network);
        Banking.updateMemberProduct(admin, Map.of("myAuthorizedPayments", Client.JSON.valueToTree(List.of("VIEW", "AUTHORIZE"))));
        final Client cid = Fixtures.member(network, "au_cid").client();
        final Client cal = Fixtures.member(network, "au_cal").client();
        final JsonNode cidId = user(userId(cid));
        final JsonNode calId = user(userId(cal));
        pay(admin, system(), cidId, paymentType(admin, system(), cidId, "debit.toUser"), "50", "initial").result();
        final long trade = requireAuthorization(admin, cidId, calId);
        final ObjectNode role = (ObjectNode) admin.rpc("authorizationRoleService", "getDataForNew", (Object) null).result().path("dto");
        final long roleId = admin.rpc("authorizationRoleService", "save", role.put("name", "Checker").put("internalName", "checker")).result().asLong();
        // Asked for after requireAuthorization saved the receiver level, so this new level comes
        // after it in the order of levels.
        final ObjectNode level = (ObjectNode) admin.rpc("authorizationLevelService", "getDataForNew", id(trade)).result().path("dto");
        level.set("roles", Banking.array(id(roleId)));
        admin.rpc("authorizationLevelService", "save", level).result();
        // For the product changeProduct picks with a null name, turns on view and manage for each
        // authorization role, and replaces admin with the client it returns; the final authorize
        // goes through that client.
        admin = Fixtures.changeProduct(network, null, product -> product.path("authorizationRoles").forEach(r -> ((ObjectNode) r).put("view", true)
                .put("manage", true)));

        final long held = pay(cid, cidId, calId, trade, "7", "two levels").result().path("id").asLong();
        // cal authorizes only the first level: the payment stays pending and cal still has 0.
        cal.rpc("transactionAuthorizationService", "authorize", action(held)).result();
        assertEquals("PENDING_AUTHORIZATION", cid.rpc("transactionService", "getData", held).result().path("transaction").path("authorizationStatus").asText());
        assertEquals(0, balance(cal, "user"));
        // The administrator's authorization passes the second level, and only then are the 7
        // credited to cal.
        admin.rpc("transactionAuthorizationService", "authorize", action(held)).result();
        assertEquals(7, balance(cal, "user"));
    }

    /**
     * As the administrator: the user payment type requires authorization, with a first level
     * that the receiver authorizes; returns the type
     */
    private static long requireAuthorization(final Client admin, final JsonNode from, final JsonNode to) {
        // Looks up the user payment type between the two users; its id is both returned and the
        // owner of the new level.
        final long trade = paymentType(admin, from, to, ".trade");
        final JsonNode data = admin.rpc("transferTypeService", "getData", trade).result();
        final ObjectNode type = (ObjectNode) data.path("dto");
        // The type's channels come back beside the DTO, not in it, so they are copied into it
        // before saving.
        type.put("requiresAuthorization", true).set("channels", data.path("channels"));
        admin.rpc("transferTypeService", "save", type).result();
        final ObjectNode level = (ObjectNode) admin.rpc("authorizationLevelService", "getDataForNew", id(trade)).result().path("dto");
        // Setting receiver makes the payee the authorizer of this level, which both tests rely on.
        admin.rpc("authorizationLevelService", "save", level.put("receiver", true)).result();
        return trade;
    }

    private static ObjectNode action(final long transaction) {
        // One DTO shape serves both authorize and deny: a fixed comment and the transaction as an
        // id reference.
        final ObjectNode action = bean(MODEL + "authorizations.TransactionAuthorizationDTO").put("comments", "checked");
        action.set("transaction", id(transaction));
        return action;
    }
}
