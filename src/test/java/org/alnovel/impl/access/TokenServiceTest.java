/*
 * Two tests on tokens in one network. tokenType saves a principal type of kind TOKEN. It then
 * grants the administrators' product every action on each user token type, and the members'
 * product the use of their own, and returns the new type as an {"id": …} node. Each test takes a
 * fresh administrator client after calling it. The first test gives out barcode cards, enforces
 * unique values, assigns an unowned card, then blocks and cancels a token. It also serves a QR
 * code as PNG and waits for the tokens polling task to expire an outdated token. The second test
 * initializes, reads and cancels an NFC tag through the REST API.
 */
package org.alnovel.impl.access;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.Map;

import org.alnovel.impl.utils.tasks.PollingTaskHandlerImplementor;
import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.alnovel.test.TestServer;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Tokens: the network's administrator defines card, QR code and NFC tag types, gives cards to
 * users, blocks them, shows a QR code, and initializes an NFC tag for a user
 */
class TokenServiceTest {

    private static final String NETWORK = Fixtures.network("tokens");

    /**
     * A token type made by the network's administrator on the principal types screen, which his
     * product lets him manage and the members' product enables (he logs in again to have it)
     */
    private static JsonNode tokenType(final Client admin, final String internalName, final String tokenType, final String mask) {
        // "TOKEN" asks for the new-data DTO of a token principal type. Its name, plural, internal
        // name, token kind, a limit of one per user and the optional mask are filled in next.
        final ObjectNode dto = (ObjectNode) admin.rpc("principalTypeService", "getDataForNew", "TOKEN").result().path("dto");
        dto.put("name", internalName).put("pluralName", internalName + "s").put("internalName", internalName).put("tokenType", tokenType)
                .put("maximumPerUser", 1).put("tokenMask", mask);
        final long id = admin.rpc("principalTypeService", "save", dto).result().asLong();
        // Sets all eight flags, view through personalize, on every entry of userTokenTypes,
        // including the one just created.
        Fixtures.changeProduct(NETWORK, null, product -> {
            for (final JsonNode type : product.path("userTokenTypes")) {
                ((ObjectNode) type).put("view", true).put("create", true).put("activate", true).put("block", true).put("unblock", true)
                        .put("cancel", true).put("initialize", true).put("personalize", true);
            }
        });
        // Each of the members' own token types gets enable and personalize.
        Fixtures.changeProduct(NETWORK, "Members", product -> product.path("myTokenTypes")
                .forEach(type -> ((ObjectNode) type).put("enable", true).put("personalize", true)));
        // The id is wrapped as {"id": id}, the reference shape that the tokenService calls take
        // for a type.
        return Client.JSON.createObjectNode().put("id", id);
    }

    private static ObjectNode newToken(final Client admin, final JsonNode type, final Object user, final String value) {
        // The DTO for a new token of this type and user. The value is filled in, and activateNow
        // makes the token active as soon as it is saved.
        final ObjectNode dto = (ObjectNode) admin.rpc("tokenService", "getDataForNew", Map.of("type", type, "user", user)).result().path("dto");
        return dto.put("value", value).put("activateNow", true);
    }

    @Test
    void cardsAreGivenToUsersBlockedAndAQrCodeIsShown() throws InterruptedException {
        final JsonNode card = tokenType(Fixtures.networkAdmin(NETWORK), "card", "BARCODE", null);
        // A fresh client made after tokenType. It is not final because it is replaced again after
        // the QR type is created.
        Client admin = Fixtures.networkAdmin(NETWORK);
        final long hugo = Fixtures.userId(Fixtures.member(NETWORK, "hugo").client());
        final long iris = Fixtures.userId(Fixtures.member(NETWORK, "iris").client());

        final long token = admin.rpc("tokenService", "save", newToken(admin, card, Map.of("id", hugo), "1111-2222")).result().asLong();
        // The same value for a second user fails validation on value with "Value is already in
        // use."
        final JsonNode inUse = admin.rpc("tokenService", "save", newToken(admin, card, Map.of("id", iris), "1111-2222")).json();
        assertEquals("Value is already in use.", inUse.path("validation").path("result").path("propertyErrors").path("value").path(0).asText());
        // Built for iris, but with user set to null it is saved unassigned. The assign call below
        // then finds it by type and value and gives it to iris.
        final ObjectNode unassigned = newToken(admin, card, Map.of("id", iris), "3333-4444");
        unassigned.putNull("user");
        admin.rpc("tokenService", "save", unassigned).result();
        admin.rpc("tokenService", "assign", Map.of("tokenType", card, "tokenValue", "3333-4444"), Map.of("id", iris)).result();
        assertEquals("iris", admin.rpc("tokenService", "getListData", card, Map.of("id", iris)).result().path("tokens").path(0).path("user").path("shortDisplay").asText());

        // An active token is blocked and then cancelled. Once cancelled, blocking it again is
        // refused with ILLEGAL_ACTION.
        admin.rpc("tokenService", "block", token).result();
        assertEquals("BLOCKED", admin.rpc("tokenService", "getListData", card, Map.of("id", hugo)).result().path("tokens").path(0).path("status").asText());
        admin.rpc("tokenService", "cancel", token).result();
        assertEquals("ILLEGAL_ACTION", admin.rpc("tokenService", "block", token).json().path("errorCode").asText());

        final JsonNode qr = tokenType(admin, "qr", "QRCODE", null);
        // A new login after the second tokenType call, so the new QR type can be used.
        admin = Fixtures.networkAdmin(NETWORK);
        final long code = admin.rpc("tokenService", "save", newToken(admin, qr, Map.of("id", hugo), "QR-HUGO")).result().asLong();
        // The QR image is served by token id, with a 200 status and an image/png content type.
        final Client.Response png = admin.get("/content/tokens/qrcode/" + code);
        assertEquals(200, png.status());
        assertEquals("image/png", png.headers().firstValue("Content-Type").orElse(null));

        // Past its expiry date, the token is expired by the daily task
        TestServer.get().jdbc().update("update tokens set expiry_date = now() - interval '1 minute' where value = 'QR-HUGO'");
        // Moves the tokens polling task's next run to now, so it runs without waiting for its
        // usual schedule.
        TestServer.get().bean(PollingTaskHandlerImplementor.class).reschedule(TokensPollingTask.class, new Date());
        String status = null;
        // Polls up to 50 times, 200 ms apart, about 10 seconds in all, and stops as soon as the
        // status reads EXPIRED.
        for (int i = 0; i < 50 && !"EXPIRED".equals(status); i++) {
            Thread.sleep(200);
            status = admin.rpc("tokenService", "getListData", qr, Map.of("id", hugo)).result().path("tokens").path(0).path("status").asText();
        }
        assertEquals("EXPIRED", status);
    }

    @Test
    void anNfcTagIsInitializedForAUserAndCancelled() {
        tokenType(Fixtures.networkAdmin(NETWORK), "tag", "NFC_TAG", "#### ####");
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final long jack = Fixtures.userId(Fixtures.member(NETWORK, "jack").client());
        // The label "1234 5678" fits the type's "#### ####" mask. The user id is sent as a string,
        // with the tag type given by its internal name.
        final Map<String, String> tag = Map.of("type", "tag", "token", "04A1B2C3D4E580", "label", "1234 5678", "user", String.valueOf(jack));
        final JsonNode keys = admin.post("/api/nfc/initialize", tag).json();
        // On failure, the whole response is shown as the message.
        assertEquals("1234 5678", keys.path("tokenLabel").asText(), keys.toString());
        // The operational key comes back as a 32-character string.
        assertEquals(32, keys.path("operationalKey").asText().length());
        // Initializing the same tag a second time answers tokenInUse.
        assertEquals("tokenInUse", admin.post("/api/nfc/initialize", tag).json().path("code").asText());
        assertEquals("active", admin.get("/api/nfc/tag/04A1B2C3D4E580").json().path("status").asText());
        // Cancel answers 204, and the tag's status then reads canceled instead of active.
        assertEquals(204, admin.post("/api/nfc/cancel", Map.of("type", "tag", "token", "04A1B2C3D4E580")).status());
        assertEquals("canceled", admin.get("/api/nfc/tag/04A1B2C3D4E580").json().path("status").asText());
    }
}
