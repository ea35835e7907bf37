/*
 * Three tests on passwords against one network. Before the tests, that network's configuration is
 * pointed at a GreenMail SMTP server on a free local port, and its forgotten-password mode is set
 * to e-mail plus security question. startSmtp and stopSmtp bracket all the tests around that one
 * server. lastMailTo waits for mail, returns the last message for an address and clears the
 * server's store, so every later read sees only newer mail. login posts the login form from a
 * fresh guest each time and proves which password works: 200 when accepted, 403 when refused.
 */
package org.alnovel.impl.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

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
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Passwords: one's own change, an administrator unblocking and resetting one (sent by e-mail),
 * the forgotten password with the security question. The network's configuration sends its
 * e-mail to an SMTP server on this machine.
 */
class PasswordServiceTest {

    private static final String NETWORK = Fixtures.network("passwords");
    /**
     * One server for the whole class: started in startSmtp and stopped in stopSmtp.
     */
    private static GreenMail smtp;

    @BeforeAll
    static void startSmtp() throws IOException {
        final int port;
        // Binding port 0 lets the system pick a free port. The socket is closed at once so that
        // GreenMail can bind the same port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        smtp = new GreenMail(new ServerSetup(port, "localhost", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        // Runs after the server is up, so the network's mail goes to localhost on that port from
        // the given sender. Forgotten passwords then need both the e-mailed link and the security
        // answer.
        configure(Map.of("smtpConfiguration", Map.of("host", "localhost", "port", port, "fromAddress", "noreply@example.com"),
                "forgotPasswordMode", "EMAIL_SECURITY_QUESTION", "showForgotPassword", true));
    }

    @AfterAll
    static void stopSmtp() {
        smtp.stop();
    }

    /**
     * Sets properties of the network's configuration as its administrator does on its screen
     */
    private static void configure(final Map<String, Object> properties) {
        // Edits the first configuration that configurationService list returns, loading its full
        // DTO by id.
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final JsonNode configuration = admin.rpc("configurationService", "list").result().path(0);
        final ObjectNode dto = (ObjectNode) admin.rpc("configurationService", "getData", configuration.path("id")).result().path("dto");
        // withArray returns the DTO's existing definedProperties array, or creates it. Each
        // property set below is appended to it, next to the names already there.
        final ArrayNode defined = dto.withArray("definedProperties");
        properties.forEach((name, value) -> {
            // valueToTree turns the Java value into JSON: the nested smtpConfiguration map becomes
            // an object, the port a number and the flag a boolean.
            dto.set(name, Client.JSON.valueToTree(value));
            defined.add(name);
        });
        admin.rpc("configurationService", "save", dto).result();
    }

    private static String lastMailTo(final String address) throws Exception {
        // Blocks for up to 60 seconds until at least one message has arrived; otherwise the test
        // fails with "No e-mail arrived".
        assertTrue(smtp.waitForIncomingEmail(60_000, 1), "No e-mail arrived");
        MimeMessage last = null;
        // Keeps the last matching message. If none matches, last stays null and reading its
        // content throws a NullPointerException.
        for (final MimeMessage message : smtp.getReceivedMessagesForDomain(address)) {
            last = message;
        }
        // Clears every received message, so the next waitForIncomingEmail counts only mail sent
        // after this read.
        smtp.reset();
        return last.getContent().toString();
    }

    private static Client.Response login(final String username, final String password) {
        // A new guest client for each attempt, so no session carries over between logins. The
        // credentials go in as the principal and password form fields.
        return Client.guest("main").network(NETWORK).postForm("/content/login", Map.of("principal", username, "password", password));
    }

    private static String errorCode(final Client.Response response) {
        return response.json().path("errorCode").asText();
    }

    @Test
    void aUserChangesHisOwnPassword() {
        final Client erin = Fixtures.member(NETWORK, "erin").client();
        // The password change starts from the server's changePassword DTO, to which the old, new
        // and confirmation passwords are added.
        final ObjectNode change = (ObjectNode) erin.rpc("passwordService", "getChangePasswordData", false).result().path("changePassword");
        change.put("oldPassword", "Wrong-123").put("newPassword", "Erin-5678").put("confirmNewPassword", "Erin-5678");
        // With the wrong old password, the change fails with INVALID_PASSWORD.
        assertEquals("INVALID_PASSWORD", errorCode(erin.rpc("passwordService", "change", change)));
        // Correct old password, but a confirmation that differs from the new one: this fails with
        // VALIDATION instead.
        change.put("oldPassword", Fixtures.PASSWORD).put("confirmNewPassword", "Erin-0000");
        assertEquals("VALIDATION", errorCode(erin.rpc("passwordService", "change", change)));
        change.put("confirmNewPassword", "Erin-5678");
        erin.rpc("passwordService", "change", change).result();
        // After the change, the new password logs in (200) and the fixture password is refused
        // (403).
        assertEquals(200, login("erin", "Erin-5678").status());
        assertEquals(403, login("erin", Fixtures.PASSWORD).status());
    }

    @Test
    void anAdministratorUnblocksAPasswordAndResetsOneSendingItByEmail() throws Exception {
        final long frank = Fixtures.userId(Fixtures.member(NETWORK, "frank").client());
        // Three failed logins in a row leave frank's password TEMPORARILY_BLOCKED, as the status
        // read below shows.
        for (int i = 0; i < 3; i++) {
            login("frank", "Wrong-123");
        }
        final Client admin = Fixtures.networkAdmin(NETWORK);
        // The administrator reads frank's passwords by user id and takes the first one, whose type
        // is reused in both actions.
        final JsonNode password = admin.rpc("passwordService", "getData", Map.of("id", frank)).result().path("passwords").path(0);
        assertEquals("TEMPORARILY_BLOCKED", password.path("status").asText());
        // The action names the user and the password type, and is sent unchanged to both unblock
        // calls.
        final Map<String, Object> action = Map.of("user", Map.of("id", frank), "type", password.path("type"));
        admin.rpc("passwordService", "unblock", action).result();
        assertEquals(200, login("frank", Fixtures.PASSWORD).status());
        // Unblocking a password that is no longer blocked is refused with ILLEGAL_ACTION.
        assertEquals("ILLEGAL_ACTION", errorCode(admin.rpc("passwordService", "unblock", action)));

        // Resets the password and sends the new one over the EMAIL medium to frank's address.
        admin.rpc("passwordService", "resetAndSend", Map.of("user", Map.of("id", frank), "type", password.path("type"), "sendMediums", new String[] { "EMAIL" }))
                .result();
        // The new password is read from the mail body as the run of non-space characters after
        // "is: ".
        final Matcher sent = Pattern.compile("is: (\\S+)").matcher(lastMailTo("frank@example.com"));
        assertTrue(sent.find());
        assertEquals(200, login("frank", sent.group(1)).status());
    }

    @Test
    void aForgottenPasswordIsChangedAfterTheLinkSentByEmailAndTheSecurityAnswer() throws Exception {
        final Client gina = Fixtures.member(NETWORK, "gina").client();
        // Question "A" is shown below as "What was the name of your first school?", and the answer
        // is stored as "Lincoln".
        final Map<String, String> question = Map.of("securityQuestion", "A", "securityAnswer", "Lincoln");
        gina.rpc("passwordService", "setSecurityQuestion", question).result();
        // A second call with the same question is refused with ILLEGAL_ACTION.
        assertEquals("ILLEGAL_ACTION", errorCode(gina.rpc("passwordService", "setSecurityQuestion", question)));

        final Client guest = Client.guest("main").network(NETWORK);
        final long captcha = guest.rpc("captchaService", "generate").result().asLong();
        // Reads the captcha's text from the database: the row with the highest id, taken to be the
        // captcha just generated.
        final String text = TestServer.get().jdbc().queryForObject("select text from captchas order by id desc limit 1", String.class);
        // An e-mail address no user has fails with ENTITY_NOT_FOUND. The same captcha id and text
        // then work for the real request that follows.
        assertEquals("ENTITY_NOT_FOUND", errorCode(guest.rpc("passwordService", "forgotPasswordRequest",
                Map.of("email", "nobody@example.com", "captchaId", captcha, "captchaText", text))));
        guest.rpc("passwordService", "forgotPasswordRequest", Map.of("email", "gina@example.com", "captchaId", captcha, "captchaText", text)).result();
        // The key is taken from the e-mailed link as the word characters after "key=".
        final Matcher link = Pattern.compile("key=(\\w+)").matcher(lastMailTo("gina@example.com"));
        assertTrue(link.find());

        // The key alone loads the user's security question and the DTO for the change.
        final JsonNode data = guest.rpc("passwordService", "getChangeForgottenPasswordData", link.group(1)).result();
        assertEquals("What was the name of your first school?", data.path("securityQuestion").asText());
        final ObjectNode change = ((ObjectNode) data.path("changeDTO")).put("newPassword", "Gina-5678").put("confirmNewPassword", "Gina-5678");
        change.put("securityAnswer", "Paris");
        // A wrong answer fails with INVALID_SECURITY_ANSWER.
        assertEquals("INVALID_SECURITY_ANSWER", errorCode(guest.rpc("passwordService", "changeForgottenPassword", change)));
        // "lincoln", all lower case, is accepted although "Lincoln" was stored, so the answer is
        // matched without regard to case.
        change.put("securityAnswer", "lincoln");
        guest.rpc("passwordService", "changeForgottenPassword", change).result();
        assertEquals(200, login("gina", "Gina-5678").status());
    }
}
