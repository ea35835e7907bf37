/*
 * Sets up SMS for a network once, before all tests: an embedded HTTP server stands in as the
 * gateway, the network's outbound SMS configuration posts to it, the SMS channel reads the sender
 * and text from the inbound request, and operations "balance" and "pay" are defined. The gateway
 * handler runs on the server's thread and hands each posted body to the test through a blocking
 * queue; next waits on it, so every sent SMS must be consumed in order or a later check reads the
 * wrong one. The first test verifies a member's phone with the code read from the queue, sends SMS
 * through receive, and checks the answers, the gateway query and the inbound log. The second adds
 * a form content type header, reads the body as a form, and restores the configuration in finally,
 * since it is shared with the first test.
 */
package org.alnovel.impl.utils.sms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.alnovel.test.Client;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;

/**
 * An account operated by SMS. The administrator sets the SMS gateway (here a server of the
 * test, which keeps what it receives), the SMS channel and its operations; a member verifies his
 * mobile phone by the code he receives; then the SMS he sends to /sms run their operation, and the
 * answer goes back through the gateway. The SMS logs list them.
 */
class InboundSmsTest {

    private static final String NETWORK = "smsnet";
    /**
     * The number the member registers; each SMS to /sms/inbound names it as the sender.
     */
    private static final String PHONE = "+12025550140";
    /**
     * Package prefix of the DTO class names that operation builds.
     */
    private static final String OPERATIONS = "org.alnovel.model.system.smsoperationconfigurations.";
    /**
     * Filled by the gateway's thread and drained by the test's thread; the timeouts on poll keep a
     * missing SMS from blocking forever.
     */
    private static final BlockingQueue<String> sent = new LinkedBlockingQueue<>();
    private static HttpServer gateway;
    /**
     * Set before the body is queued, so once next returns a body, this holds the query of that
     * same request.
     */
    private static String query;

    @BeforeAll
    static void smsChannel() throws IOException {
        // Port 0 lets the system choose a free port, read back from the address when the gateway
        // URL is built.
        gateway = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        gateway.createContext("/send", exchange -> {
            final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The raw query keeps its percent-encoding, so the test can check how the gateway
            // URL's query was sent.
            query = exchange.getRequestURI().getRawQuery();
            sent.add(body);
            // A length of -1 answers 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        gateway.start();

        final Client admin = Fixtures.networkAdmin(NETWORK);
        final long configurationId = admin.rpc("configurationService", "list").result().path(0).path("id").asLong();
        final ObjectNode configuration = (ObjectNode) admin.rpc("configurationService", "getData", configurationId).result().path("dto");
        configuration.withArray("definedProperties").add("outboundSmsConfiguration");
        // {number} and {message} are filled per SMS; the answers checked later start with "to="
        // followed by the number and "&text=", the form this template gives.
        configuration.with("outboundSmsConfiguration").put("enabled", true).put("requestType", "POST").put("postBody", "to={number}&text={message}")
                .put("gatewayUrl", "http://localhost:" + gateway.getAddress().getPort() + "/send?key=abc==");
        admin.rpc("configurationService", "save", configuration).result();

        final ObjectNode params = Client.JSON.createObjectNode();
        params.putObject("configuration").put("id", configurationId);
        // Finds the "sms" channel among the configuration's channels; params then holds both the
        // configuration and the channel that getDataForNew asks for.
        for (final JsonNode channel : admin.rpc("channelConfigurationService", "list", params.path("configuration")).result()) {
            if ("sms".equals(channel.path("channel").path("internalName").asText())) {
                params.set("channel", channel.path("channel"));
            }
        }
        final ObjectNode channel = (ObjectNode) admin.rpc("channelConfigurationService", "getDataForNew", params).result().path("dto");
        // {from} and {text} name the query parameters that receive sends.
        channel.put("defined", true).put("enabled", true).put("userAccess", "DEFAULT_ENABLED").put("mobileNumberSource", "{from}")
                .put("smsMessageSource", "{text}");
        final long channelId = admin.rpc("channelConfigurationService", "save", channel).result().asLong();

        // The user payment type on the SMS channel too, and the operations balance and pay
        final JsonNode trade = admin.rpc("transferTypeService", "search", Map.of("pageSize", 50)).result().path("pageItems");
        for (final JsonNode type : trade) {
            if (type.path("internalName").asText().endsWith(".trade")) {
                final JsonNode data = admin.rpc("transferTypeService", "getData", type.path("id").asLong()).result();
                ((ObjectNode) data.path("dto")).set("channels", data.path("channels"));
                admin.rpc("transferTypeService", "save", data.path("dto")).result();
            }
        }
        // The aliases "balance" and "pay" are the first words of the SMS that run these
        // operations.
        operation(admin, channelId, "ACCOUNT_INFORMATION", "balance", "accountType", "accountTypes");
        operation(admin, channelId, "PAYMENT", "pay", "paymentType", "paymentTypes");
        for (final JsonNode product : admin.rpc("productService", "search", Map.of()).result().path("pageItems")) {
            final ObjectNode dto = (ObjectNode) admin.rpc("productService", "getData", product.path("id").asLong()).result().path("dto");
            if ("MEMBER".equals(product.path("nature").asText())) {
                // New members get a credit limit of 100, the source of the available balance of
                // 100.00 the first SMS reports.
                admin.rpc("productService", "save", dto.put("defaultCreditLimit", 100)).result();
            } else if ("ADMIN".equals(product.path("nature").asText())) {
                // Administrators get access to SMS messages, which the inbound log search at the
                // end relies on.
                admin.rpc("productService", "save", dto.put("smsMessages", true)).result();
            }
        }
    }

    @AfterAll
    static void stop() {
        // Stops at once, with no wait for open exchanges.
        gateway.stop(0);
    }

    @Test
    void balanceAndPaymentBySms() throws InterruptedException {
        final Client sue = Fixtures.member(NETWORK, "sms_sue").client();
        // This member only needs to exist, as the receiver of the payment.
        Fixtures.member(NETWORK, "sms_tom");
        final ObjectNode phone = (ObjectNode) sue.rpc("phoneService", "getDataForNew",
                Map.of("user", Map.of("id", sue.get("/api/auth").json().path("user").path("id").asLong()), "nature", "MOBILE")).result().path("dto");
        phone.put("class", "org.alnovel.model.users.phones.MobilePhoneDTO").put("name", "Mobile").put("rawNumber", PHONE);
        final long phoneId = sue.rpc("phoneService", "save", phone).result().asLong();
        // Wrong codes count across a resend of the same code, up to the limit of three
        for (final String expected : new String[] { "FAILED", "FAILED", "MAX_ATTEMPTS_REACHED" }) {
            sue.rpc("phoneService", "sendVerificationCode", phoneId).result();
            // The code SMS is drained from the queue, so the next poll gets the next message.
            next();
            assertEquals(expected, sue.rpc("phoneService", "verify", phoneId, "0").result().asText());
        }
        sue.rpc("phoneService", "sendVerificationCode", phoneId).result();
        // Keeps only the digits after "code is" in the last SMS.
        final String code = next().replaceAll(".*code is (\\d+).*", "$1");
        assertEquals("SUCCESS", sue.rpc("phoneService", "verify", phoneId, code).result().asText());
        sue.rpc("phoneService", "enableForSms", phoneId).result();

        assertTrue(sms(PHONE, "balance").contains("Available balance: 100.00"));
        // The "=" signs of the gateway URL's key arrive as %3D.
        assertEquals("key=abc%3D%3D", query);
        // 100.00 available less 12.50 paid leaves 87.50.
        assertTrue(sms(PHONE, "pay sms_tom 12.5").startsWith("to=" + PHONE + "&text=You paid 12.50 U (User payment) to sms_tom. Available balance: 87.50"));
        assertTrue(sms(PHONE, "pay nobody 5").endsWith("Invalid value for Receiver: nobody"));
        // Not a registered phone: nothing is answered
        receive("+12025550199", "balance");
        assertNull(sent.poll(2, TimeUnit.SECONDS));

        final List<String> logs = new ArrayList<>();
        for (final JsonNode inbound : Fixtures.networkAdmin(NETWORK).rpc("smsService", "searchInboundMessages", Map.of()).result().path("pageItems")) {
            logs.add(inbound.path("message").asText() + " " + inbound.path("status").asText());
        }
        // Newest first; the pay parameters are hidden in the log, and each outcome, including the
        // unregistered phone, is recorded.
        assertEquals(List.of("balance UNREGISTERED_PHONE", "pay <2 suppressed parameters> OPERATION_ERROR", "pay <2 suppressed parameters> SUCCESS",
                "balance SUCCESS"), logs);
    }

    @Test
    void formBodyKeepsEachValueWhole() throws InterruptedException {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final long configurationId = admin.rpc("configurationService", "list").result().path(0).path("id").asLong();
        final ObjectNode configuration = (ObjectNode) admin.rpc("configurationService", "getData", configurationId).result().path("dto");
        // A form content type header is set for the gateway request.
        configuration.with("outboundSmsConfiguration").put("headers", "Content-Type: application/x-www-form-urlencoded");
        admin.rpc("configurationService", "save", configuration).result();
        try {
            final Client joe = Fixtures.member(NETWORK, "sms_joe").client();
            final ObjectNode phone = (ObjectNode) joe.rpc("phoneService", "getDataForNew",
                    Map.of("user", Map.of("id", joe.get("/api/auth").json().path("user").path("id").asLong()), "nature", "MOBILE")).result().path("dto");
            phone.put("class", "org.alnovel.model.users.phones.MobilePhoneDTO").put("name", "Other mobile").put("rawNumber", "+12025550141");
            joe.rpc("phoneService", "sendVerificationCode", joe.rpc("phoneService", "save", phone).result().asLong()).result();
            // The gateway reads the body as the form that its content type says
            final Map<String, String> form = URLEncodedUtils.parse(next(), StandardCharsets.UTF_8).stream()
                    .collect(Collectors.toMap(NameValuePair::getName, NameValuePair::getValue));
            assertEquals("+12025550141", form.get("to"));
            assertTrue(form.get("text").matches(".*verification code is \\d+"), form.get("text"));
        } finally {
            // The configuration is read again so only the headers are cleared and everything else
            // saved as it stands.
            final ObjectNode current = (ObjectNode) admin.rpc("configurationService", "getData", configurationId).result().path("dto");
            current.with("outboundSmsConfiguration").putNull("headers");
            admin.rpc("configurationService", "save", current).result();
        }
    }

    private static void operation(final Client admin, final long channelId, final String nature, final String alias, final String property,
            final String options) {
        final JsonNode data = admin.rpc("smsOperationConfigurationService", "getDataForNew", Map.of("channelConfigurationId", channelId, "nature", nature))
                .result();
        final ObjectNode dto = (ObjectNode) data.path("dto");
        // The nature picks the DTO class: payment, or account information for any other nature.
        final String dtoClass = OPERATIONS + ("PAYMENT".equals(nature) ? "Payment" : "AccountInformation") + "SmsOperationConfigurationDTO";
        dto.put("class", dtoClass).put("name", alias).put("enabled", true).putArray("aliases").add(alias);
        // The operation is bound to the first choice the data lists under options, the first
        // account type or payment type.
        dto.putObject(property).put("id", data.path(options).path(0).path("id").asLong());
        admin.rpc("smsOperationConfigurationService", "save", dto).result();
    }

    /**
     * The SMS that the gateway receives next
     */
    private static String next() throws InterruptedException {
        // Waits up to ten seconds for the gateway to receive an SMS.
        final String sms = sent.poll(10, TimeUnit.SECONDS);
        assertTrue(sms != null, "No SMS was sent");
        return sms;
    }

    /**
     * The gateway posts an SMS received from the given phone
     */
    private static void receive(final String phone, final String text) {
        // The phone is encoded so its "+" is not read back as a space.
        assertEquals(200, Client.guest("sms").network(NETWORK).get("/sms/inbound?from=" + URLEncoder.encode(phone, StandardCharsets.UTF_8) + "&text="
                + URLEncoder.encode(text, StandardCharsets.UTF_8)).status());
    }

    /**
     * Receives an SMS from the given phone, and returns the answer sent through the gateway
     */
    private static String sms(final String phone, final String text) throws InterruptedException {
        receive(phone, text);
        return next();
    }
}
