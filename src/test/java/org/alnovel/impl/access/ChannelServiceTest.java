/*
 * Two tests share one network. The first creates a channel, has a duplicate internal name
 * rejected, then edits, lists and removes the channel, and does the same round for a password
 * type. The second shows a member refused by the REST API until the administrator saves her
 * channel access with the web services channel included. validationError pulls the first message
 * for one property out of a failed call's validation result.
 */
package org.alnovel.impl.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Access settings: the network's administrator defines a channel and a password type, and opens
 * a channel to a user
 */
class ChannelServiceTest {

    private static final String NETWORK = Fixtures.network("channels");

    /**
     * Follows validation.result.propertyErrors.<property>[0]. Jackson's path never returns null,
     * so a missing message gives an empty string rather than an exception.
     */
    private static String validationError(final Client.Response response, final String property) {
        return response.json().path("validation").path("result").path("propertyErrors").path(property).path(0).asText();
    }

    @Test
    void anAdministratorDefinesAChannelAndAPasswordType() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final ObjectNode channel = (ObjectNode) admin.rpc("channelService", "getDataForNew").result().path("dto");
        // deepCopy keeps the blank DTO in channel unchanged by this save, so it can be reused for
        // the duplicate below.
        final long kiosk = admin.rpc("channelService", "save", channel.deepCopy().put("name", "Kiosk").put("internalName", "kiosk")).result().asLong();
        // Same internalName "kiosk" under a different name: the save fails, and the message is
        // keyed on internalName.
        assertEquals("Internal name is already in use.",
                validationError(admin.rpc("channelService", "save", channel.put("name", "Kiosk 2").put("internalName", "kiosk")), "internalName"));
        // Editing loads the saved channel's DTO by its id, changes only its description and saves
        // it back.
        final ObjectNode edited = (ObjectNode) admin.rpc("channelService", "getData", kiosk).result().path("dto");
        admin.rpc("channelService", "save", edited.put("description", "The shop's kiosk")).result();
        // findValuesAsText collects every internalName in the listed nodes, at any depth, so this
        // only checks that "kiosk" appears somewhere.
        assertTrue(admin.rpc("channelService", "list").result().findValuesAsText("internalName").contains("kiosk"));
        admin.rpc("channelService", "remove", kiosk).result();
        assertFalse(admin.rpc("channelService", "list").result().findValuesAsText("internalName").contains("kiosk"));

        final ObjectNode type = (ObjectNode) admin.rpc("passwordTypeService", "getDataForNew").result().path("dto");
        // The blank password type DTO has no name, so the save is refused with a message on name.
        assertEquals("Name is required.", validationError(admin.rpc("passwordTypeService", "save", type), "name"));
        final long door = admin.rpc("passwordTypeService", "save", type.put("name", "Door code").put("internalName", "door")).result().asLong();
        admin.rpc("passwordTypeService", "remove", door).result();
        assertFalse(admin.rpc("passwordTypeService", "list").result().findValuesAsText("internalName").contains("door"));
    }

    @Test
    void anAdministratorOpensTheWebServicesChannelToAUser() {
        final Fixtures.Member mia = Fixtures.member(NETWORK, "mia");
        final long id = Fixtures.userId(mia.client());
        // A guest client authenticating as mia with HTTP basic. Before any change, her user has no
        // access to the web services channel, so /api/auth answers inaccessibleChannel.
        final Client rest = Client.guest("main").network(NETWORK).header("Channel", null).basic("mia", Fixtures.PASSWORD);
        assertEquals("inaccessibleChannel", rest.get("/api/auth").json().path("code").asText());

        final Client admin = Fixtures.networkAdmin(NETWORK);
        // Built from the user's current channel list: each channel already enabled, plus
        // webServices. None of her present channels is left out of the list that saveChannels
        // receives.
        final List<Object> enabled = new ArrayList<>();
        for (final JsonNode access : admin.rpc("userChannelService", "getChannelsData", Map.of("id", id)).result().path("channels")) {
            if (access.path("enabled").asBoolean() || access.path("channel").path("internalName").asText().equals("webServices")) {
                enabled.add(Map.of("id", access.path("channel").path("id").asLong()));
            }
        }
        admin.rpc("userChannelService", "saveChannels", Map.of("id", id), enabled).result();
        // The same client, with the same credentials, is now accepted, and /api/auth returns mia's
        // user.
        assertEquals("mia", rest.get("/api/auth").json().path("user").path("shortDisplay").asText());
    }
}
