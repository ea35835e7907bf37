/*
 * Tests custom operations end to end. The global administrator saves two scripts, the network's
 * administrator wraps each in a system operation with a required text field, and the product then
 * lets that administrator run both. One operation answers plain text. The other stores the entered
 * amount, answers a redirect URL that embeds its return URL, and then answers once when a guest
 * calls that return path.
 */
package org.alnovel.server.content.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Custom operations run from the operations page: one that answers a text, and one that sends the
 * user to an external site, which calls back with the result
 */
class CustomOperationsTest {

    /**
     * The same network name as the content tests.
     */
    private static final String NETWORK = Fixtures.network("contentnet");

    /**
     * Saves a custom operation with a required text field named "text"
     */
    private static JsonNode operation(final Client admin, final String name, final String resultType, final String script) {
        // getDataForNew with no arguments answers the DTO along with the available scripts and
        // channels to pick from.
        final JsonNode data = admin.rpc("customOperationService", "getDataForNew").result();
        final ObjectNode dto = ((ObjectNode) data.path("dto")).put("name", name).put("scope", "SYSTEM").put("resultType", resultType).put("enabled", true);
        // The script is matched by name. If several share a name the last one wins, and if none
        // matches, no script is set.
        for (final JsonNode found : data.path("scripts")) {
            if (script.equals(found.path("name").asText())) {
                dto.set("script", found);
            }
        }
        // Only the "main" channel is added, and the test's clients use that channel.
        for (final JsonNode channel : data.path("channels")) {
            if ("main".equals(channel.path("internalName").asText())) {
                dto.putArray("channels").add(channel);
            }
        }
        final JsonNode id = admin.rpc("customOperationService", "save", dto).result();
        // The field's form is requested with the operation id, and the field is made required so
        // that running without it fails.
        final ObjectNode field = (ObjectNode) admin.rpc("customOperationFieldService", "getDataForNew", Map.of("id", id)).result().path("dto");
        admin.rpc("customOperationFieldService", "save", field.put("name", "Text").put("internalName", "text").put("type", "STRING").put("control", "TEXT")
                .put("size", "MEDIUM").put("required", true)).result();
        return id;
    }

    private static JsonNode run(final Client admin, final JsonNode operation, final String text) {
        final ObjectNode params = Client.JSON.createObjectNode();
        params.putObject("customOperation").set("id", operation);
        // A null text leaves out formParameters entirely, which is how the required-field error is
        // produced.
        if (text != null) {
            // The field is referenced by its internal name, not by id.
            params.putArray("formParameters").addObject().put("stringValue", text).putObject("field").put("internalName", "text");
        }
        // The run endpoint takes the parameters as a JSON string in the "params" form field,
        // alongside an empty file part.
        return admin.postMultipart("/content/customOperations/run", Map.of("params", params.toString()), null, null, null, new byte[0]).json();
    }

    @Test
    void operationsRunAndAnExternalSiteCallsBack() {
        final Client global = Client.guest("main").network(NETWORK).login(Fixtures.ADMIN, Fixtures.ADMIN_PASSWORD);
        // Echo's DEFAULT function prefixes the entered text. Pay's DEFAULT stores the text under
        // "amount" and answers a URL with the encoded return URL. Its CALLBACK joins the stored
        // amount with the "ref" request parameter.
        global.rpc("customScriptService", "save", Map.of("type", "CUSTOM_OPERATION", "name", "Echo", "functions",
                Map.of("DEFAULT", "'Echo: ' + formParameters.text"))).result();
        global.rpc("customScriptService", "save", Map.of("type", "CUSTOM_OPERATION", "name", "Pay", "functions",
                Map.of("DEFAULT", "parameterStorage.setString('amount', formParameters.text)\n'http://pay.example.com/?back=' + URLEncoder.encode(returnUrl, 'UTF-8')",
                        "CALLBACK", "'Paid ' + parameterStorage.getString('amount') + ', ref ' + request.getParameter('ref')"))).result();
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final JsonNode echo = operation(admin, "Echo", "PLAIN_TEXT", "Echo");
        final JsonNode pay = operation(admin, "Pay outside", "EXTERNAL_REDIRECT", "Pay");
        // The product is changed to let its administrator run both operations, and the client it
        // returns does the runs.
        final Client runner = Fixtures.changeProduct(NETWORK, null, product -> {
            final ArrayNode operations = product.putArray("systemCustomOperationsRun");
            operations.addObject().set("id", echo);
            operations.addObject().set("id", pay);
        });

        assertEquals("Echo: hello", run(runner, echo, "hello").path("result").path("content").asText());
        assertEquals("Text is required.", run(runner, echo, null).path("message").path("result").asText());

        // The external-redirect result carries a url instead of content.
        final String url = run(runner, pay, "10.50").path("result").path("url").asText();
        assertTrue(url.startsWith("http://pay.example.com/?back="), url);
        // Worked through: the text after the first '=' is the encoded return URL. It is decoded,
        // reduced to its path, and given ref=ABC, so the callback shows "Paid 10.50, ref ABC".
        final String callback = URI.create(URLDecoder.decode(url.substring(url.indexOf('=') + 1), StandardCharsets.UTF_8)).getPath() + "?ref=ABC";
        final Client site = Client.guest("main");
        assertTrue(site.get(callback).body().contains("Paid 10.50, ref ABC"));
        // Calling the same callback again answers 404, so a return path can be used only once.
        assertEquals(404, site.get(callback).status());
    }
}
