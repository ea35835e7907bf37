/*
 * Three scenarios on ads in the shared marketplace network, each with its own members, all through
 * web-rpc, the content servlet and REST. The first edits an ad with images and selection fields,
 * then hides and removes ads. The second takes ads through pending authorization, with the
 * administrator approving and rejecting. The third covers search, questions and interests, whose
 * notifications are polled with waitFor; Market supplies the ad forms, fields and product changes
 * used throughout.
 */
package org.alnovel.impl.marketplace;

import static org.alnovel.impl.marketplace.Market.bean;
import static org.alnovel.impl.marketplace.Market.error;
import static org.alnovel.impl.marketplace.Market.id;
import static org.alnovel.impl.marketplace.Market.newAd;
import static org.alnovel.impl.marketplace.Market.search;
import static org.alnovel.impl.marketplace.Market.userId;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;

import org.alnovel.test.Client;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Ads made, edited with images, hidden, removed and authorized, as the browser client
 * does; searched and viewed, with questions and interests which alert on a new matching ad
 */
class AdServiceTest {

    @Test
    void createEditWithImagesHideAndRemove() {
        final Client admin = Market.admin();
        // Two selection fields, one single and one multiple, each with its possible values; their
        // ids tie the ad's custom values to them.
        final long finish = Market.selectionField(admin, "adfinish", "SINGLE_SELECTION", "Brass", "Steel");
        final long extras = Market.selectionField(admin, "adextras", "MULTI_SELECTION", "Bulb", "Shade", "Cord");
        final Client ana = Market.member("ad_ana");
        final Client ben = Market.member("ad_ben");
        final ObjectNode newLamp = Market.select(admin, newAd(ana, "ADVERTISEMENT", "Brass lamp", "12.5"), finish, "Brass");
        // The lamp carries Brass for the finish and Bulb and Cord for the extras.
        final long lamp = ana.rpc("adService", "save", Market.select(admin, newLamp, extras, "Bulb", "Cord")).result().asLong();
        final long chair = ana.rpc("adService", "save", newAd(ana, "ADVERTISEMENT", "Oak chair", "30")).result().asLong();
        final Client.Response noName = ana.rpc("adService", "save", newAd(ana, "ADVERTISEMENT", "", "1"));
        assertEquals("VALIDATION", error(noName));
        // The validation error names the property, here name, under propertyErrors.
        assertTrue(noName.json().path("validation").path("result").path("propertyErrors").has("name"));

        // Two images, through the content servlet, then a new price
        final String upload = "/content/images/productsAndServices/" + lamp;
        assertTrue(ana.upload(upload, "one.png", "image/png", Market.png(20, 10)).json().path("success").asBoolean());
        // Both PNGs go to the same ad id, and the ad later shows two images.
        assertTrue(ana.upload(upload, "two.png", "image/png", Market.png(10, 10)).json().path("success").asBoolean());
        final ObjectNode edit = (ObjectNode) ana.rpc("adService", "getData", lamp).result().path("dto");
        assertEquals(12.5, edit.path("price").path("amount").asDouble());
        // The DTO from getData is given its class before the save, and its price object is reached
        // with with() to change the amount from 12.5 to 15.
        edit.put("class", Market.ADS + "AdvertisementDTO").with("price").put("amount", "15");
        ana.rpc("adService", "save", edit).result();
        final JsonNode data = ana.rpc("adService", "getData", lamp).result();
        assertEquals(2, data.path("images").size());
        assertEquals(15, data.path("dto").path("price").path("amount").asDouble());
        // The selection values, kept through the edit, in the ad's details and its REST view
        final Set<String> selected = Set.of("adfinish=Brass", "adextras=Bulb", "adextras=Cord");
        assertEquals(selected, Market.selected(data.path("dto").path("customValues")));
        // ben reads the same values through the REST view of the ad.
        assertEquals(selected, Market.selected(ben.get("/api/marketplace/" + lamp).json().path("customValues")));

        // Hidden from the others, then removed
        assertEquals(1, search(ben, "ADVERTISEMENT", "brass").size());
        ana.rpc("adService", "setHidden", id(lamp), true).result();
        // Once hidden, the lamp no longer shows in ben's search for brass.
        assertEquals(0, search(ben, "ADVERTISEMENT", "brass").size());
        // ben is refused when removing ana's chair; ana then removes it, and it is no longer
        // found.
        assertEquals("PERMISSION_DENIED", error(ben.rpc("adService", "remove", chair)));
        ana.rpc("adService", "remove", chair).result();
        assertEquals(0, search(ben, "ADVERTISEMENT", "oak").size());
    }

    @Test
    void submitApproveAndReject() {
        final Client admin = Market.admin();
        final Client cid = Market.member("ad_cid");
        // Members' ads then need authorization and administrators can manage pending ads; the
        // finally block restores the members' setting.
        Market.updateProducts(admin, "MEMBER", Map.of("adsRequireAuthorization", true));
        Market.updateProducts(admin, "ADMIN", Map.of("userPendingAds", "MANAGE"));
        try {
            final ObjectNode active = newAd(cid, "ADVERTISEMENT", "Tin drum", "3");
            // With authorization required, saving the new ad as ACTIVE fails validation; as
            // PENDING it saves.
            assertEquals("VALIDATION", error(cid.rpc("adService", "save", active)));
            final long drum = cid.rpc("adService", "save", active.put("status", "PENDING")).result().asLong();
            final long horn = cid.rpc("adService", "save", newAd(cid, "ADVERTISEMENT", "Tin horn", "4").put("status", "PENDING")).result().asLong();
            final JsonNode pending = admin.rpc("adService", "search", bean(Market.ADS + "BasicAdQuery").put("type", "ADVERTISEMENT").set("statuses",
                    Client.JSON.createArrayNode().add("PENDING"))).result().path("pageItems");
            // The administrator finds the two pending ads.
            assertEquals(2, pending.size());
            // Approved as the ad page does: saved as active; rejected: saved as draft with a note
            final ObjectNode approve = (ObjectNode) admin.rpc("adService", "getData", drum).result().path("dto");
            admin.rpc("adService", "save", approve.put("class", Market.ADS + "AdvertisementDTO").put("status", "ACTIVE")).result();
            final ObjectNode reject = (ObjectNode) admin.rpc("adService", "getData", horn).result().path("dto");
            admin.rpc("adService", "save", reject.put("class", Market.ADS + "AdvertisementDTO").put("status", "DRAFT").put("authorizationNotes", "No price")).result();
            assertEquals("ACTIVE", cid.rpc("adService", "getData", drum).result().path("dto").path("status").asText());
            // The owner hides the approved ad, then edits it keeping it hidden, as its form offers
            cid.rpc("adService", "setHidden", id(drum), true).result();
            final ObjectNode hidden = (ObjectNode) cid.rpc("adService", "getData", drum).result().path("dto");
            cid.rpc("adService", "save", hidden.put("class", Market.ADS + "AdvertisementDTO").put("name", "Red tin drum").put("status", "HIDDEN")).result();
            // The saved status is HIDDEN, so the edit kept the ad hidden.
            assertEquals("HIDDEN", cid.rpc("adService", "getData", drum).result().path("dto").path("status").asText());
            final JsonNode rejected = cid.rpc("adService", "getData", horn).result().path("dto");
            assertEquals("DRAFT", rejected.path("status").asText());
            // The rejected horn is back in draft, carrying the administrator's note.
            assertEquals("No price", rejected.path("authorizationNotes").asText());
        } finally {
            Market.updateProducts(admin, "MEMBER", Map.of("adsRequireAuthorization", false));
        }
    }

    @Test
    void searchQuestionsAndInterests() throws InterruptedException {
        // Buyers' and sellers' notifications come to those who may buy from and sell in web shops
        Market.updateProducts(Market.admin(), "MEMBER", Map.of("myAdQuestionsEnable", true, "userWebShopView", true, "myWebShopEnable", true));
        final Client dan = Market.member("ad_dan");
        final Client eve = Market.member("ad_eve");
        final long violin = dan.rpc("adService", "save", newAd(dan, "ADVERTISEMENT", "Old violin", "80")).result().asLong();
        final JsonNode found = search(eve, "ADVERTISEMENT", "violin");
        // eve's search for violin finds dan's ad first, and its view data has the name.
        assertEquals(violin, found.path(0).path("id").asLong());
        assertEquals("Old violin", eve.rpc("adService", "getViewData", id(violin)).result().path("dto").path("name").asText());

        final long question = eve.rpc("adQuestionService", "ask", id(violin), "Is the bow included?").result().asLong();
        // An empty question fails validation.
        assertEquals("VALIDATION", error(eve.rpc("adQuestionService", "ask", id(violin), "")));
        // eve, who asked, can't answer a question on dan's ad; dan, the owner, can.
        assertEquals("PERMISSION_DENIED", error(eve.rpc("adQuestionService", "answer", question, "Yes")));
        dan.rpc("adQuestionService", "answer", question, "Yes, it is").result();
        assertEquals("Yes, it is", eve.rpc("adQuestionService", "list", id(violin)).result().path(0).path("answer").asText());

        // An interest in ads with "cello": alerted once dan places one
        final ObjectNode interest = (ObjectNode) eve.rpc("adInterestService", "getDataForNew", (Object) null).result().path("dto");
        eve.rpc("adInterestService", "save", interest.put("name", "Cellos").put("adType", "ADVERTISEMENT").set("keywords",
                Client.JSON.createArrayNode().add("cello"))).result();
        // The saved interest is changed to an empty name and fails validation; the saved one keeps
        // Cellos.
        assertEquals("VALIDATION", error(eve.rpc("adInterestService", "save", interest.put("name", ""))));
        dan.rpc("adService", "save", newAd(dan, "ADVERTISEMENT", "Tuba", "300")).result();
        // The tuba doesn't match the cello keyword, so exactly one interest notification is
        // expected below.
        dan.rpc("adService", "save", newAd(dan, "ADVERTISEMENT", "Small cello", "200")).result();
        assertTrue(waitFor(eve, "MARKETPLACE_BUYER.AD_INTEREST_NOTIFICATION"), "no alert of the new cello");
        // findValuesAsText collects every type field in the search result, and the filter counts
        // the interest ones: one, for the cello.
        assertEquals(1, eve.rpc("notificationService", "search", Map.of()).result().findValuesAsText("type").stream()
                .filter("MARKETPLACE_BUYER.AD_INTEREST_NOTIFICATION"::equals).count());
        assertTrue(waitFor(eve, "MARKETPLACE_BUYER.AD_QUESTION_ANSWERED"));
        // The question is owned by eve, who asked it.
        assertEquals(userId(eve), eve.rpc("adQuestionService", "list", id(violin)).result().path(0).path("owner").path("id").asLong());
    }

    /**
     * Whether a notification of the given type reaches the client within 10 seconds
     */
    static boolean waitFor(final Client client, final String type) throws InterruptedException {
        // 50 tries, 200 ms apart: about 50 × 200 = 10 000 ms at most before giving up.
        for (int i = 0; i < 50; i++) {
            for (final JsonNode notification : client.rpc("notificationService", "search", Map.of()).result().path("pageItems")) {
                // Any notification of the given type among the returned page items ends the wait.
                if (type.equals(notification.path("type").asText())) {
                    return true;
                }
            }
            // Sleeps after each miss, including the last, before returning false.
            Thread.sleep(200);
        }
        return false;
    }
}
