/*
 * Tests user registration in the users1 network against a running server, with an in-process
 * GreenMail SMTP server catching the e-mails it sends. Setup points the network's configuration at
 * that server, turns on the captcha for public registration, and requires e-mail validation both
 * for public registration and for a user's own edit. The public test fetches a captcha, reads its
 * stored text from the database, and checks that a wrong answer is refused. It then registers and
 * follows the validation link from the e-mail. Other tests register users as the administrator and
 * as a broker, and validate an e-mail change with the key from its e-mail. The shared link helper
 * polls the caught mail, and the server is stopped after all tests.
 */
package org.alnovel.impl.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.alnovel.impl.ApplicationHandler;
import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.alnovel.test.TestServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Registering users: publicly with the captcha, by an administrator and by a broker, and the
 * validation of the registration and of an e-mail change by the key that the e-mail sends. The
 * network's configuration sends e-mails to an SMTP server on this machine.
 */
class UserRegistrationTest {

    /**
     * Package-visible so the administration tests use the same network.
     */
    static final String NETWORK = "users1";
    private static GreenMail smtp;

    @BeforeAll
    static void configure() {
        // The port given to the network is read from the running server rather than from this
        // setup.
        smtp = new GreenMail(new ServerSetup(0, "localhost", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        final Client admin = Fixtures.networkAdmin(NETWORK);
        // The first configuration listed is the one changed.
        final Long id = admin.rpc("configurationService", "list").result().path(0).path("id").asLong();
        final ObjectNode dto = (ObjectNode) admin.rpc("configurationService", "getData", id).result().path("dto");
        dto.putObject("smtpConfiguration").put("host", "localhost").put("port", smtp.getSmtp().getPort())
                .put("fromAddress", "noreply@users1.example.com").put("security", "NONE");
        dto.put("captchaOnPublicRegistration", true);
        dto.putArray("emailValidation").add("PUBLIC_REGISTRATION").add("EDIT_BY_SELF");
        ((ArrayNode) dto.path("definedProperties")).add("smtpConfiguration").add("captchaOnPublicRegistration").add("emailValidation");
        admin.rpc("configurationService", "save", dto).result();
    }

    @AfterAll
    static void stop() {
        smtp.stop();
    }

    /**
     * The link (or its key) in the last e-mail that the given address received
     */
    static String link(final String address, final String path) throws Exception {
        // Polls up to 100 times, 100 ms apart, about 10 seconds. Each pass scans the messages from
        // the last one back, so the newest mail to the address wins. Recipients are matched by a
        // contains check on their joined text.
        for (int i = 0; i < 100; i++) {
            final MimeMessage[] messages = smtp.getReceivedMessages();
            for (int j = messages.length - 1; j >= 0; j--) {
                if (Arrays.asList(messages[j].getRecipients(Message.RecipientType.TO)).toString().contains(address)) {
                    // The link must be http, followed by the path and ?key= with word characters;
                    // the whole match is returned, not just the key.
                    final Matcher matcher = Pattern.compile("http\\S+" + path + "\\?key=(\\w+)").matcher(GreenMailUtil.getBody(messages[j]));
                    // Once a mail to the address is found, a body without the link fails the test
                    // instead of trying older mails.
                    assertTrue(matcher.find(), GreenMailUtil.getBody(messages[j]));
                    return matcher.group();
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No e-mail to " + address);
    }

    private static String key(final String link) {
        return link.substring(link.indexOf("key=") + 4);
    }

    private static void passwords(final ObjectNode dto, final JsonNode data) {
        // Assigns one password, of the first password type the form offers, with a matching
        // confirmation.
        dto.putArray("passwords").addObject().put("value", Fixtures.PASSWORD).put("confirmationValue", Fixtures.PASSWORD)
                .put("checkConfirmation", true).put("assign", true).set("type", data.path("passwordsData").path(0).path("type"));
    }

    private static String notification(final Client.Response page) {
        // Returns the first emphasis paragraph of the page. DOTALL lets it span lines, and the
        // lazy group stops at the first closing tag.
        final Matcher matcher = Pattern.compile("<p class=\"emphasis\">(.*?)</p>", Pattern.DOTALL).matcher(page.body());
        assertTrue(matcher.find(), page.body());
        return matcher.group(1);
    }

    @Test
    void publicRegistrationWithCaptchaThenTheValidationLink() throws Exception {
        final Client guest = Client.guest("main").network(NETWORK);
        final JsonNode group = guest.rpc("userService", "getPublicRegistrationGroups").result().path(0);
        final JsonNode data = guest.rpc("userService", "getDataForNew", Map.of("group", Map.of("id", group.path("id").asLong()))).result();
        // The captcha is required because setup turned it on for public registration.
        assertTrue(data.path("useCaptcha").asBoolean());
        final ObjectNode dto = (ObjectNode) data.path("dto");
        dto.put("name", "Public One").put("username", "regpub").put("email", "regpub@example.com");
        passwords(dto, data);

        // The challenge, its image as the client shows it, and the text that the program keeps for it
        final long captcha = guest.rpc("captchaService", "generate").result().asLong();
        // The image URL takes the masked captcha id and the group id.
        final Client.Response image = guest.get("/content/captcha/" + captcha + "/" + group.path("id").asLong());
        assertEquals(200, image.status());
        assertEquals("image/png", image.headers().firstValue("Content-Type").orElse(null));
        // The id sent to the client is masked; removing the mask gives the row id in the captchas
        // table.
        final long captchaId = TestServer.get().bean(ApplicationHandler.class).getIdMask().remove(captcha);
        final Map<String, Object> stored = TestServer.get().jdbc().queryForMap("select text, date from captchas where id = ?", captchaId);
        assertTrue(stored.get("date") != null);

        dto.put("captchaId", captcha).put("captchaText", "wrong");
        final JsonNode refused = guest.rpc("userService", "publicRegister", dto).json();
        assertEquals("Captcha text is invalid.", refused.path("validation").path("result").path("propertyErrors").path("captchaText").path(0).asText());

        // The stored text is sent in upper case and still accepted.
        dto.put("captchaText", ((String) stored.get("text")).toUpperCase());
        // Registration waits for e-mail validation because setup lists PUBLIC_REGISTRATION there.
        assertEquals("EMAIL_VALIDATION", guest.rpc("userService", "publicRegister", dto).result().path("status").asText());
        final String link = link("regpub@example.com", "/content/users/validateRegistration");

        // Cuts the link after the network segment. With NETWORK "users1" the start index is the
        // "/users1/" position plus 7, so ".../users1/content/users/validateRegistration?key=K"
        // gives "/content/users/validateRegistration?key=K", relative to the guest's network.
        final String path = link.substring(link.indexOf("/" + NETWORK + "/") + NETWORK.length() + 1);
        assertEquals("The e-mail address has been validated, and the user is now active", notification(guest.get(path)));
        Client.guest("main").network(NETWORK).login("regpub", Fixtures.PASSWORD);
        // The same key used a second time is refused.
        assertTrue(notification(guest.get(path)).contains("<li>The validation key is invalid or has expired.</li>"));
    }

    @Test
    void administratorAndBrokerRegisterUsers() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final JsonNode groups = admin.rpc("userService", "getUserRegistrationGroups", false).result();
        // The administrator registers a broker and a member; both are active at once, with no
        // e-mail validation.
        for (final String[] user : new String[][] { { "regbroker", "brokers" }, { "regmember", "members" } }) {
            final long group = groupId(groups, user[1]);
            final JsonNode data = admin.rpc("userService", "getDataForNew", Map.of("group", Map.of("id", group))).result();
            final ObjectNode dto = (ObjectNode) data.path("dto");
            dto.put("name", "User " + user[0]).put("username", user[0]).put("email", user[0] + "@example.com");
            passwords(dto, data);
            assertEquals("ACTIVE", admin.rpc("userService", "register", dto).result().path("status").asText());
        }

        final Client broker = Client.guest("main").network(NETWORK).login("regbroker", Fixtures.PASSWORD);
        final long members = groupId(broker.rpc("userService", "getUserRegistrationGroups", false).result(), "members");
        final JsonNode data = broker.rpc("userService", "getDataForNew", Map.of("group", Map.of("id", members))).result();
        final ObjectNode dto = (ObjectNode) data.path("dto");
        // The name is left out on purpose to get the required-name error.
        dto.put("username", "regbrokered").put("email", "regbrokered@example.com");
        passwords(dto, data);
        final JsonNode missingName = broker.rpc("userService", "register", dto).json();
        assertEquals("Name is required.", missingName.path("validation").path("result").path("propertyErrors").path("name").path(0).asText());

        dto.put("name", "Brokered user");
        assertEquals("ACTIVE", broker.rpc("userService", "register", dto).result().path("status").asText());
        final ObjectNode query = (ObjectNode) broker.rpc("userService", "getSearchData", "BROKERED").result().path("query");
        // The brokered-users search is limited to the logged-in broker, so only the user he just
        // registered matches.
        query.putArray("brokers").addObject().put("id", broker.rpc("userService", "getCurrentUser").result().path("id").asLong());
        final JsonNode brokered = broker.rpc("userService", "search", query).result().path("pageItems");
        assertEquals(1, brokered.size());
        assertEquals("Brokered user", brokered.path(0).path("display").asText());
    }

    /**
     * Same lookup as in the administration tests, but the failure lists the groups searched.
     */
    private static long groupId(final JsonNode groups, final String internalName) {
        for (final JsonNode group : groups) {
            if (internalName.equals(group.path("internalName").asText())) {
                return group.path("id").asLong();
            }
        }
        throw new AssertionError("No group " + internalName + " in " + groups);
    }

    @Test
    void anEmailChangeIsValidatedByItsKey() throws Exception {
        final Client member = Fixtures.member(NETWORK, "regmail").client();
        final ObjectNode user = (ObjectNode) member.get("/api/users/self/data-for-edit").json().path("user");
        // An empty customValues object is sent with the edit.
        user.put("email", "regmail.new@example.com").putObject("customValues");
        assertEquals(204, member.put("/api/users/self", user).status());
        // The new address is only pending; setup lists EDIT_BY_SELF for e-mail validation.
        assertEquals("regmail.new@example.com", member.get("/api/users/self/data-for-edit").json().path("emailPendingValidation").asText());

        final String key = key(link("regmail.new@example.com", "/content/users/validateEmailChange"));
        final Client guest = Client.guest("main").network(NETWORK);
        // An anonymous guest can validate the change with the key alone.
        assertEquals(200, guest.post("/api/validate/email-change/" + key, "").status());
        // The database now holds the new address.
        assertEquals("regmail.new@example.com",
                TestServer.get().jdbc().queryForObject("select email from users where username = ?", String.class, "regmail"));
        // A second use of the key gets 422 with general errors.
        final Client.Response again = guest.post("/api/users/validate/email-change/" + key, "");
        assertEquals(422, again.status());
        assertFalse(again.json().path("generalErrors").isEmpty());
    }
}
