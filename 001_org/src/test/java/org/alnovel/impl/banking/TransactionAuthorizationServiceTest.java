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
 * B7: an authorization level on the user payment type holds payments until the receiver, its
 * authorizer, authorizes or denies them, as the browser client runs it
 */
class TransactionAuthorizationServiceTest {

    private static final String NETWORK = "b23auth";

    @Test
    void authorizeAndDeny() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        Banking.updateMemberProduct(admin, Map.of("myAuthorizedPayments", Client.JSON.valueToTree(List.of("VIEW", "AUTHORIZE", "CANCEL"))));
        final Client ann = Fixtures.member(NETWORK, "au_ann").client();
        final Client abe = Fixtures.member(NETWORK, "au_abe").client();
        final JsonNode annId = user(userId(ann));
        final JsonNode abeId = user(userId(abe));
        pay(admin, system(), annId, paymentType(admin, system(), annId, "debit.toUser"), "100", "initial").result();
        final long trade = paymentType(admin, annId, abeId, ".trade");
        final JsonNode data = admin.rpc("transferTypeService", "getData", trade).result();
        final ObjectNode type = (ObjectNode) data.path("dto");
        type.put("requiresAuthorization", true).set("channels", data.path("channels"));
        admin.rpc("transferTypeService", "save", type).result();
        final ObjectNode level = (ObjectNode) admin.rpc("authorizationLevelService", "getDataForNew", id(trade)).result().path("dto");
        admin.rpc("authorizationLevelService", "save", level.put("receiver", true)).result();

        final JsonNode held = pay(ann, annId, abeId, trade, "12", "to authorize").result();
        assertEquals("PENDING_AUTHORIZATION", held.path("authorizationStatus").asText());
        final long denied = pay(ann, annId, abeId, trade, "13", "to deny").result().path("id").asLong();
        assertEquals(25, Banking.account(ann, "user").path("status").path("reservedAmount").asDouble());
        assertEquals(0, balance(abe, "user"));
        assertEquals(2, abe.rpc("transactionAuthorizationService", "searchTransactionsToAuthorize", bean(MODEL + "authorizations.TransactionsToAuthorizeQuery"))
                .result().path("pageItems").size());

        abe.rpc("transactionAuthorizationService", "authorize", action(held.path("id").asLong())).result();
        abe.rpc("transactionAuthorizationService", "deny", action(denied)).result();
        assertEquals("PERMISSION_DENIED", error(abe.rpc("transactionAuthorizationService", "deny", action(denied))));
        assertEquals(12, balance(abe, "user"));
        assertEquals(88, balance(ann, "user"));
        assertEquals(0, Banking.account(ann, "user").path("status").path("reservedAmount").asDouble());
        final JsonNode authorized = ann.rpc("transactionAuthorizationService", "searchAuthorizedTransactions",
                bean(MODEL + "transactions.AuthorizedTransactionQuery")).result().path("pageItems");
        assertEquals(List.of("AUTHORIZATION_DENIED", "AUTHORIZED"), List.of(authorized.path(0).path("authorizationStatus").asText(),
                authorized.path(1).path("authorizationStatus").asText()));
    }

    private static ObjectNode action(final long transaction) {
        final ObjectNode action = bean(MODEL + "authorizations.TransactionAuthorizationDTO").put("comments", "checked");
        action.set("transaction", id(transaction));
        return action;
    }
}
