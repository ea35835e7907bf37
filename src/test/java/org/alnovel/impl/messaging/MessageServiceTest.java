/*
 * Exercises the messaging services end to end through RPC clients of test users on one network. A
 * member sends to another, and the recipient reads and replies. An HTML body linking to a server
 * image comes back unchanged. An administrator sends to a group with a category, then sends a
 * mailing list. Each case fetches a draft with getSendData, fills its dto, sends it, and reads the
 * result back; checks for a validation error read errorCode from the raw JSON instead of calling
 * result().
 */
package org.alnovel.impl.messaging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.stream.StreamSupport;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.alnovel.test.TestServer;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Messages sent, read and replied between users; sent by the administration to a group, with
 * a category, and to a mailing list
 */
class MessageServiceTest {

    /**
     * Every test creates its members on this shared network under names of its own.
     */
    static final String NETWORK = "msgs";

    @Test
    void sendReadAndReply() {
        final Client ann = Fixtures.member(NETWORK, "msg_ann").client();
        final Client bo = Fixtures.member(NETWORK, "msg_bo").client();
        // The recipient's id comes from its own auth data and is passed to getSendData to address
        // the draft to that user.
        final long boId = bo.get("/api/auth").json().path("user").path("id").asLong();
        final ObjectNode message = (ObjectNode) ann.rpc("messageService", "getSendData", null, Map.of("id", boId)).result().path("dto");
        message.put("subject", "Hello").put("body", "<p>How <b>are</b> you?</p>").put("destination", "USER");
        // The blank subject goes on a deep copy, so the message sent on the next line keeps its
        // subject.
        assertEquals("VALIDATION", ann.rpc("messageService", "send", message.deepCopy().put("subject", "")).json().path("errorCode").asText());
        ann.rpc("messageService", "send", message).result();

        // Exactly one unread message before getData and none after it shows that loading the
        // message marks it as read.
        assertEquals(1, bo.rpc("messageService", "countUnreadMessages").result().asInt());
        final JsonNode received = bo.rpc("messageService", "search", Map.of("messageBox", "INBOX")).result().path("pageItems").path(0);
        assertEquals("<p>How <b>are</b> you?</p>", bo.rpc("messageService", "getData", received.path("id").asLong()).result().path("message").path("body").asText());
        assertEquals(0, bo.rpc("messageService", "countUnreadMessages").result().asInt());
        // Given a received message id, getSendData builds a reply draft, and its subject is the
        // original one prefixed with "Re: ".
        final ObjectNode reply = (ObjectNode) bo.rpc("messageService", "getSendData", received.path("id").asLong()).result().path("dto");
        assertEquals("Re: Hello", reply.path("subject").asText());
        bo.rpc("messageService", "send", reply.put("body", "Fine").put("destination", "USER")).result();
        // Index 0 of the inbox page is taken as the reply just sent.
        assertEquals("Re: Hello", ann.rpc("messageService", "search", Map.of("messageBox", "INBOX")).result().path("pageItems").path(0).path("subject").asText());
    }

    @Test
    void aLinkToAnImageOfTheServerIsReadAsWritten() {
        final Client dee = Fixtures.member(NETWORK, "msg_dee").client();
        final Client eve = Fixtures.member(NETWORK, "msg_eve").client();
        final long eveId = eve.get("/api/auth").json().path("user").path("id").asLong();
        final ObjectNode message = (ObjectNode) dee.rpc("messageService", "getSendData", null, Map.of("id", eveId)).result().path("dto");
        // The body links to a PNG under this network's content path on the test server, and the
        // assertion needs the stored body to equal it character for character, rel attribute
        // included.
        final String body = "<p><a href=\"" + TestServer.get().url() + "/" + NETWORK + "/content/images/userCustom/my-photo.png\" rel=\"nofollow\">Photo</a></p>";
        dee.rpc("messageService", "send", message.put("subject", "Photo").put("body", body).put("destination", "USER")).result();
        final JsonNode received = eve.rpc("messageService", "search", Map.of("messageBox", "INBOX")).result().path("pageItems").path(0);
        assertEquals(body, eve.rpc("messageService", "getData", received.path("id").asLong()).result().path("message").path("body").asText());
    }

    @Test
    void toGroupWithCategoryAndMailingList() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final Client cy = Fixtures.member(NETWORK, "msg_cy").client();
        // The cast makes the varargs call pass one null argument instead of a null argument array.
        final ObjectNode category = (ObjectNode) admin.rpc("messageCategoryService", "getDataForNew", (Object) null).result().path("dto");
        final long support = admin.rpc("messageCategoryService", "save", category.put("name", "Support")).result().asLong();
        final JsonNode data = admin.rpc("messageService", "getSendData").result();
        // Picks the possible group whose internal name is "members"; orElseThrow fails the test
        // when no such group is offered.
        final long members = StreamSupport.stream(data.path("possibleGroups").spliterator(), false).filter(g -> "members".equals(g.path("internalName").asText()))
                .findFirst().orElseThrow().path("id").asLong();
        final ObjectNode message = (ObjectNode) data.path("dto");
        message.put("subject", "Welcome").put("body", "To all").put("destination", "GROUP").putArray("toGroups").addObject().put("id", members);
        // The category is referenced only by the id that save returned.
        message.putObject("category").put("id", support);
        admin.rpc("messageService", "send", message).result();
        final JsonNode received = cy.rpc("messageService", "search", Map.of("messageBox", "INBOX")).result().path("pageItems").path(0);
        assertEquals("Support", received.path("category").path("name").asText());

        final ObjectNode mailing = (ObjectNode) admin.rpc("mailingListService", "getSendData", "EMAIL").result().path("dto");
        mailing.put("subject", "News").put("body", "<p>Monthly</p>");
        // Without toGroups the mailing list is rejected with VALIDATION; adding the members group
        // below lets the same dto be sent.
        assertEquals("VALIDATION", admin.rpc("mailingListService", "send", mailing).json().path("errorCode").asText());
        mailing.putArray("toGroups").addObject().put("id", members);
        admin.rpc("mailingListService", "send", mailing).result();
        // The first EMAIL mailing list from search is loaded again by id to check that its body
        // was stored as sent.
        final JsonNode list = admin.rpc("mailingListService", "search", Map.of("type", "EMAIL")).result().path("pageItems").path(0);
        assertEquals("<p>Monthly</p>", admin.rpc("mailingListService", "load", list.path("id").asLong()).result().path("body").asText());
    }
}
