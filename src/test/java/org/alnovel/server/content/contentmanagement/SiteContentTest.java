/*
 * Drives the content management RPC services as the network's administrator, then checks what a
 * guest receives: the initialization data, the help pages, the theme CSS, and the root sitemap and
 * robots files. The first test saves a header, a help page, a banner, a menu entry, a mobile page
 * and a custom theme on the first configuration. It then uploads theme images, exports the theme
 * and copies it, applies it to guests, and only after all that reads everything back as a guest.
 * The second test needs no setup and compares the answers at the root with those under the
 * network's path.
 */
package org.alnovel.server.content.contentmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.alnovel.impl.marketplace.Market;
import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The content management pages of the network's administrator change what the guests of the
 * network see: static contents and help, banners, menu entries, mobile pages and themes; and the
 * sitemaps and robots that search engines read
 */
class SiteContentTest {

    /**
     * This network is shared with the other content tests, so the first configuration listed here
     * may already hold their data.
     */
    private static final String NETWORK = Fixtures.network("contentnet");

    /**
     * params goes through unchanged: a map, a bare reference node or a full ObjectNode, depending
     * on what each service's getDataForNew takes.
     */
    private static ObjectNode newItem(final Client admin, final String service, final Object params) {
        return (ObjectNode) admin.rpc(service, "getDataForNew", params).result().path("dto");
    }

    @Test
    void theNetworkCustomizesItsContentsAndAppearance() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        // Only the first configuration is used. It is wrapped as a reference object holding just
        // its id, the form every service below accepts.
        final JsonNode configuration = Client.JSON.createObjectNode().set("id", admin.rpc("configurationService", "list").result().path(0).path("id"));
        final ObjectNode header = newItem(admin, "staticContentService", Map.of("configuration", configuration, "nature", "HEADER"));
        // The header is switched to custom content with customized, while the help page below uses
        // definitionType CUSTOM instead.
        admin.rpc("staticContentService", "save", header.put("customized", true).put("content", "<div>Our header</div>")).result();
        final ObjectNode help = newItem(admin, "staticContentService", Map.of("configuration", configuration, "nature", "USER_HELP"));
        admin.rpc("staticContentService", "save", help.put("definitionType", "CUSTOM").put("content", "<h1>Our help</h1>")).result();

        final ObjectNode banner = newItem(admin, "bannerService", configuration).put("name", "Sale").put("content", "<p>Sale banner</p>").put("position", "LEFT");
        // The banner is saved once without visibility to check the validation message, then the
        // same node is saved again with ALL.
        assertEquals("Visibility is required.", admin.rpc("bannerService", "save", banner).json().path("message").path("result").asText());
        admin.rpc("bannerService", "save", banner.put("visibility", "ALL")).result();
        final ObjectNode item = newItem(admin, "menuEntryService", Map.of("configuration", configuration, "nature", "ITEM"));
        admin.rpc("menuEntryService", "save", item.put("name", "About us").put("visibility", "ALL").put("type", "CONTENT").put("title", "About")
                .put("content", "<p>About us</p>")).result();
        final ObjectNode page = newItem(admin, "mobilePageService", configuration).put("name", "Contact").put("content", "<p>Call us</p>")
                .put("showIn", "MOBILE_APP").put("icon", "\ue88e");
        final JsonNode pageId = admin.rpc("mobilePageService", "save", page).result();

        // The first theme listed for the configuration becomes the base of the new theme through
        // basedOnId.
        final JsonNode themes = admin.rpc("themeService", "getListData", configuration).result().path("themes");
        final ObjectNode themeParams = Client.JSON.createObjectNode().put("type", "MAIN_WEB");
        themeParams.set("configuration", configuration);
        themeParams.set("basedOnId", themes.path(0).path("id"));
        // customStyle points at logo.png, which is uploaded only after the theme is saved. The CSS
        // later inlines that image.
        final ObjectNode theme = newItem(admin, "themeService", themeParams).put("name", "Green").put("customStyle", ".logo { background: url(logo.png); }");
        ((ObjectNode) theme.path("definitions")).put("BUTTON_BACKGROUND", "#00aa00");
        final JsonNode themeId = admin.rpc("themeService", "save", theme).result();
        // The same bytes are uploaded under both names and later matched against the base64 inside
        // the CSS.
        final byte[] logo = Market.png(4, 3);
        for (final String image : List.of("logo.png", "stripes.png")) {
            assertTrue(admin.upload("/content/themes/" + themeId.asText() + "/image", image, "image/png", logo).json().path("success").asBoolean());
        }
        admin.rpc("themeService", "export", themeId).result();
        // The multipart post has no file part, and its answer must reference the uploaded logo
        // under images/CUSTOM.
        assertTrue(admin.postMultipart("/content/themes/" + themeId.asText(), Map.of(), null, null).body().contains("images/CUSTOM/logo.png"));
        // Reusing themeParams with basedOnId set to the new theme makes the next new theme start
        // from it.
        themeParams.set("basedOnId", themeId);
        final JsonNode copyId = admin.rpc("themeService", "save", newItem(admin, "themeService", themeParams).put("name", "Green copy")).result();
        final JsonNode copy = admin.rpc("themeService", "getData", copyId).result();
        // The copy inherits both uploaded images and the overridden button color.
        assertEquals(2, copy.path("customImages").size());
        assertEquals("#00aa00", copy.path("dto").path("definitions").path("BUTTON_BACKGROUND").asText());
        final ObjectNode apply = Client.JSON.createObjectNode();
        apply.set("configuration", configuration);
        // Only the guests' theme is applied, which is why the guest client below reports this
        // theme id.
        apply.putObject("guestsTheme").set("id", themeId);
        admin.rpc("themeService", "applyThemes", apply).result();

        final Client guest = Client.guest("main").network(NETWORK);
        final JsonNode data = guest.get(Fixtures.INITIALIZATION_DATA).result();
        assertEquals("<div>Our header</div>", data.path("headerContent").path("content").asText());
        assertEquals(themeId.asText(), data.path("themeId").asText());
        assertEquals("<p>Sale banner</p>", data.path("banners").path(0).path("content").asText());
        assertEquals("About us", data.path("menuEntries").path(0).path("name").asText());
        assertTrue(guest.get("/content/help/user").body().contains("<h1>Our help</h1>"));
        // The administration help was never customized, so it still shows its default heading.
        assertTrue(guest.get("/content/help/admin").body().contains("<h1>Administration help</h1>"));
        assertEquals("<p>Call us</p>", admin.get("/api/mobile/page/" + pageId.asText()).body());
        final String css = guest.get("/content/themes/" + themeId.asText() + ".css").body();
        // The served CSS is minified: "#00aa00" is shortened to "#0a0" and the space after the
        // colon is dropped.
        assertTrue(css.contains("background:#0a0"));
        // url(logo.png) is replaced by a data URI of the uploaded bytes. Only the start of the URI
        // is compared.
        assertTrue(css.contains(".logo{background:url(\"data:image/png;base64," + Base64.getEncoder().encodeToString(logo)));
    }

    @Test
    void searchEnginesReadTheSitemapsAtTheRoot() {
        final Client guest = Client.guest("main");
        // robots.txt exists only at the root and opens with a Sitemap line; under the network's
        // path it answers 404.
        assertTrue(guest.get("/robots.txt").body().startsWith("Sitemap: "));
        assertEquals(404, guest.network(NETWORK).get("/robots.txt").status());
        // The root sitemap index links each network's sitemap, and that sitemap in turn lists the
        // network's home page and image entries.
        assertTrue(guest.get("/sitemap-index.xml").body().contains("/" + NETWORK + "/sitemap.xml</loc>"));
        assertTrue(guest.network(NETWORK).get("/sitemap.xml").body().contains("/" + NETWORK + "/content/sitemaps/home</loc>"));
        assertTrue(guest.network(NETWORK).get("/sitemap.xml").body().contains("<image:loc>"));
    }
}
