/*
 * Checks in-app notifications raised when one member asks a question on another's advertisement.
 * pushedWhenCreated subscribes to /push-notifications with a session token and reads the
 * server-sent event of the new notification. readRemoveAndSettings marks a notification read and
 * removes one, cross-checking the counts over REST. It then turns off in-app notices of new
 * questions and shows that a further question adds none.
 */
package org.alnovel.impl.messaging;

import static org.alnovel.impl.marketplace.Market.id;
import static org.alnovel.impl.marketplace.Market.newAd;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.alnovel.impl.marketplace.Market;
import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.alnovel.test.TestServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * In-app notifications (listed, read, removed, also through REST) and their settings; new ones
 * pushed to the browser through /push-notifications
 */
class NotificationServiceTest {

    @BeforeAll
    static void questions() {
        // Questions on ads are enabled for members, so asking one raises a notification for the
        // ad's owner.
        Market.updateProducts(Market.admin(), "MEMBER", Map.of("myAdQuestionsEnable", true, "myWebShopEnable", true));
    }

    @Test
    void pushedWhenCreated() throws Exception {
        final Client.Response login = Client.guest("main").network(Market.NETWORK).postForm("/content/login",
                Map.of("principal", Fixtures.member(Market.NETWORK, "ntf_ada").username(), "password", Fixtures.PASSWORD));
        // The token is built from the login body and the Session-Token cookie. It serves both
        // ada's client and the push subscription's header, so the pushed events are ada's.
        final String token = login.body() + login.cookie("Session-Token");
        final Client ada = Client.guest("main").network(Market.NETWORK).session(token);
        final long ad = ada.rpc("adService", "save", newAd(ada, "ADVERTISEMENT", "Red kite", "9")).result().asLong();

        final HttpRequest subscribe = HttpRequest.newBuilder(URI.create(TestServer.get().url() + "/" + Market.NETWORK
                + "/push-notifications?clientId=tests&eventTypes=newNotification")).header("Session-Token", token).build();
        // ofLines streams the body line by line as it arrives, while the response stays open.
        final CompletableFuture<HttpResponse<Stream<String>>> events = HttpClient.newHttpClient().sendAsync(subscribe, BodyHandlers.ofLines());
        // The one-second pause lets the subscription start before the question is asked.
        Thread.sleep(1000);
        Market.member("ntf_ben").rpc("adQuestionService", "ask", id(ad), "Does it fly?").result();
        // get waits up to 20 seconds for the response. Each next() then blocks until the server
        // sends another line.
        final Iterator<String> lines = events.get(20, TimeUnit.SECONDS).body().iterator();
        String event = null;
        String data = null;
        // Reads server-sent event lines up to the first data line, keeping the event line seen
        // before it. "event:newNotification" gives "newNotification" by cutting the 6-character
        // prefix, and "data:" is 5 characters.
        while (data == null) {
            final String line = lines.next();
            if (line.startsWith("event:")) {
                event = line.substring(6);
            } else if (line.startsWith("data:")) {
                data = line.substring(5);
            }
        }
        assertEquals("newNotification", event);
        assertTrue(data.contains("asked a question about your advertisement Red kite"), data);
    }

    @Test
    void readRemoveAndSettings() throws InterruptedException {
        final Client cleo = Market.member("ntf_cleo");
        final Client dirk = Market.member("ntf_dirk");
        final long ad = cleo.rpc("adService", "save", newAd(cleo, "ADVERTISEMENT", "Blue vase", "9")).result().asLong();
        dirk.rpc("adQuestionService", "ask", id(ad), "How tall?").result();
        dirk.rpc("adQuestionService", "ask", id(ad), "How old?").result();
        final JsonNode list = cleo.rpc("notificationService", "search", Map.of()).result().path("pageItems");
        // The two questions give the owner two notifications; the first is of type
        // MARKETPLACE_SELLER.AD_QUESTION_CREATED.
        assertEquals(2, list.size());
        assertEquals("MARKETPLACE_SELLER.AD_QUESTION_CREATED", list.path(0).path("type").asText());
        // Marking the first as read leaves 1 unread of 2. Removing the second then leaves 1
        // listed.
        cleo.rpc("notificationService", "markAsRead", new long[] { list.path(0).path("id").asLong() }).result();
        assertEquals(1, cleo.get("/api/notifications/status").json().path("unreadNotifications").asInt());
        assertEquals(1, cleo.get("/api/notifications?onlyUnread=true").json().size());
        cleo.rpc("notificationService", "remove", list.path(1).path("id").asLong()).result();
        assertEquals(1, cleo.get("/api/notifications").json().size());

        // No more in-app notification of new questions
        final long cleoId = Market.userId(cleo);
        final ObjectNode settings = (ObjectNode) cleo.rpc("notificationSettingsService", "getUserNotificationSettingsData", id(cleoId)).result()
                .path("notificationSettings");
        // Turns off in-app notices for each type whose name ends in ".AD_QUESTION_CREATED".
        for (final JsonNode type : settings.path("notificationTypeSettings")) {
            if (type.path("type").asText().endsWith(".AD_QUESTION_CREATED")) {
                ((ObjectNode) type).put("notifyByInternal", false);
            }
        }
        // The copy is taken before the bad range is written, so the first account setting can be
        // put back unchanged.
        final ObjectNode amount = settings.path("accountNotificationSettings").path(0).deepCopy();
        ((ObjectNode) settings.path("accountNotificationSettings").path(0)).putObject("paymentAmount").put("min", "10").put("max", "1");
        // A minimum of 10 above a maximum of 1 is refused as VALIDATION. The original is restored,
        // and the second save keeps only the notification change.
        assertEquals("VALIDATION", cleo.rpc("notificationSettingsService", "saveUser", settings).json().path("errorCode").asText());
        settings.withArray("accountNotificationSettings").set(0, amount);
        cleo.rpc("notificationSettingsService", "saveUser", settings).result();
        dirk.rpc("adQuestionService", "ask", id(ad), "How heavy?").result();
        // The pause gives the third question time to raise any notification. The list stays at 1,
        // so none was added.
        Thread.sleep(500);
        assertEquals(1, cleo.get("/api/notifications").json().size());
    }
}
