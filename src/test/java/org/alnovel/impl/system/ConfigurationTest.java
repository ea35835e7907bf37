/*
 * Drives a network's configuration pages over web-rpc as its administrator. It renames the
 * network's configuration, including a refused empty name. It gives the configuration its own
 * settings for the main channel with a 30-minute session timeout. Finally it configures the SMS
 * channel and adds a text command to it. Channel and SMS beans are sent through typed(), which
 * names each bean's class.
 */
package org.alnovel.impl.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * A network's configuration, its channel configurations and the texts of its SMS channel, edited
 * by the network's administrator as the configuration pages do (web-rpc configurationService,
 * channelConfigurationService, smsOperationConfigurationService), each bean sent with its class
 */
class ConfigurationTest {

    private static final String NETWORK = "configs";
    /**
     * Package of the channel configuration classes; the simple class name is appended before
     * passing it to typed().
     */
    private static final String CHANNEL_CONFIGURATION = "org.alnovel.model.system.channelconfigurations.";

    /**
     * Builds a new object whose first field is "class", then copies in every field of dto. A dto
     * that is not a JSON object fails the cast.
     */
    private static ObjectNode typed(final String className, final JsonNode dto) {
        final ObjectNode result = Client.JSON.createObjectNode().put("class", className);
        result.setAll((ObjectNode) dto);
        return result;
    }

    /**
     * The first configuration the administrator lists is taken as the network's own.
     */
    private static long configuration(final Client admin) {
        return admin.get("/web-rpc/configurationService/list").result().path(0).path("id").asLong();
    }

    /**
     * Returns the listed channel configuration whose channel has the given internal name. If none
     * does, it throws an AssertionError carrying that name.
     */
    private static JsonNode channel(final Client admin, final long configuration, final String channel) {
        for (final JsonNode vo : admin.rpc("channelConfigurationService", "list", Map.of("id", configuration)).result()) {
            if (vo.path("channel").path("internalName").asText().equals(channel)) {
                return vo;
            }
        }
        throw new AssertionError(channel);
    }

    /**
     * The configuration's own settings for the channel, until now inherited from the global
     * configuration
     */
    private static ObjectNode newChannelConfiguration(final Client admin, final long configuration, final String channel) {
        final Map<String, Object> params = Map.of("channel", Map.of("id", channel(admin, configuration, channel).path("channel").path("id").asLong()),
                "configuration", Map.of("id", configuration));
        // Sets defined to true so the configuration keeps settings of its own for the channel.
        return ((ObjectNode) admin.rpc("channelConfigurationService", "getDataForNew", params).result().path("dto")).put("defined", true);
    }

    @Test
    void networkConfiguration() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final long id = configuration(admin);
        final ObjectNode dto = (ObjectNode) admin.rpc("configurationService", "getData", id).result().path("dto");
        // An empty name is refused with this message. The deepCopy leaves dto's name intact for
        // the save that follows.
        assertEquals("Name is required.", admin.rpc("configurationService", "save", dto.deepCopy().put("name", "")).json().path("message").path("result").asText());
        admin.rpc("configurationService", "save", dto.put("name", "Configuration of the network")).result();
        assertEquals("Configuration of the network", admin.get("/web-rpc/configurationService/list").result().path(0).path("name").asText());
    }

    @Test
    void channelConfigurationOfTheNetwork() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final long configuration = configuration(admin);
        final ObjectNode main = newChannelConfiguration(admin, configuration, "main");
        main.putObject("sessionTimeout").put("amount", 30).put("field", "MINUTES");
        final long id = admin.rpc("channelConfigurationService", "save", typed(CHANNEL_CONFIGURATION + "ChannelConfigurationDTO", main)).result().asLong();

        final JsonNode vo = channel(admin, configuration, "main");
        // After the save, main is listed as direct with the new id, and loading it gives back the
        // 30 minutes.
        assertTrue(vo.path("direct").asBoolean());
        assertEquals(id, vo.path("id").asLong());
        assertEquals(30, admin.rpc("channelConfigurationService", "getData", id).result().path("dto").path("sessionTimeout").path("amount").asInt());
    }

    @Test
    void smsTexts() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final long configuration = configuration(admin);
        // The SMS channel is still inherited here. Listing texts under that id yields the "not
        // configured" message.
        final long inherited = channel(admin, configuration, "sms").path("id").asLong();
        assertEquals("The SMS channel is not configured.", admin.rpc("smsOperationConfigurationService", "listSmsTexts", inherited).json().path("message").path("result").asText());

        final ObjectNode sms = newChannelConfiguration(admin, configuration, "sms").put("enabled", true);
        final String smsClass = CHANNEL_CONFIGURATION + "SmsChannelConfigurationDTO";
        // Enabling SMS without smsMessageSource is refused. The message sits under propertyErrors
        // for that property.
        assertEquals("SMS message source is required.", admin.rpc("channelConfigurationService", "save", typed(smsClass, sms)).json().path("validation").path("result")
                .path("propertyErrors").path("smsMessageSource").path(0).asText());
        // The same node, given both sources, saves. Its id is what the SMS texts are attached to.
        final long channelConfiguration = admin.rpc("channelConfigurationService", "save",
                typed(smsClass, sms.put("mobileNumberSource", "from").put("smsMessageSource", "text"))).result().asLong();

        final ObjectNode text = (ObjectNode) admin.rpc("smsOperationConfigurationService", "getDataForNew",
                Map.of("channelConfigurationId", channelConfiguration, "nature", "TEXT")).result().path("dto");
        // A TEXT operation gets a name, internal name, reply text and one alias.
        text.put("name", "Welcome").put("internalName", "welcome").put("text", "Welcome to the network").putArray("aliases").add("welcome");
        admin.rpc("smsOperationConfigurationService", "save", typed("org.alnovel.model.system.smsoperationconfigurations.TextSmsOperationConfigurationDTO", text)).result();
        // The saved text is read back as the first entry of the channel's SMS text list.
        final JsonNode texts = admin.rpc("smsOperationConfigurationService", "getSmsTextsListData", channelConfiguration).result();
        assertEquals("Welcome", texts.path("smsTexts").path(0).path("name").asText());
    }
}
