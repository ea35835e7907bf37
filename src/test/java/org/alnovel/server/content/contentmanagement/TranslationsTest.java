/*
 * Tests translation as two actors. The global administrator creates a child of the English
 * language, and the product then lets the network's administrator translate it. That administrator
 * checks the category tree, saves a custom message and searches keys, then translates the content
 * of a mobile page. A separate test has a member save a locale taken from his allowed locales and
 * checks that the initialization data reflects it.
 */
package org.alnovel.server.content.contentmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Translations: the network's administrator translates the application and its data into a
 * language of the network, and a member chooses his regional settings
 */
class TranslationsTest {

    /**
     * The same network name as the other content tests, so data they save may be present too.
     */
    private static final String NETWORK = Fixtures.network("contentnet");

    @Test
    void theApplicationAndItsDataAreTranslated() {
        // Languages are saved through the global administrator, logged in under the network's
        // path.
        final Client global = Client.guest("main").network(NETWORK).login(Fixtures.ADMIN, Fixtures.ADMIN_PASSWORD);
        JsonNode english = null;
        // The loop keeps the last language whose internal name is "en". If there is none, english
        // stays null and the next use throws NullPointerException.
        for (final JsonNode found : global.rpc("languageService", "list").result()) {
            english = "en".equals(found.path("internalName").asText()) ? found : english;
        }
        final ObjectNode newLanguage = Client.JSON.createObjectNode().put("name", "English (translations)").put("internalName", "enTranslations");
        newLanguage.putObject("parent").set("id", english.path("id"));
        // save answers the new id, which is wrapped as a reference reused for every later call.
        final JsonNode language = Client.JSON.createObjectNode().set("id", global.rpc("languageService", "save", newLanguage).result());
        // The product gains applicationTranslation for the new language. The client it returns is
        // the administrator used from here on.
        final Client admin = Fixtures.changeProduct(NETWORK, null, product -> product.putArray("applicationTranslation").add(language));

        // The new language must be the first one the administrator may translate.
        assertEquals(language.path("id").asText(), admin.rpc("translationMessageService", "listTranslatableLanguages").result().path(0).path("id").asText());
        final JsonNode categories = admin.rpc("translationMessageService", "getApplicationTranslationData", language).result().path("categories");
        // "???" would show a category or submodule label with no message behind it.
        assertFalse(categories.toString().contains("???"), categories.toString());
        assertTrue(categories.findValuesAsText("submodule").contains("CONTENT_MANAGEMENT.DOCUMENTS"));

        // saveKey stores a custom value for one key in one language. The {0} placeholder is kept
        // as text.
        final ObjectNode key = Client.JSON.createObjectNode().put("key", "ACCESS.LOGIN.presentationTitle").put("value", "Cheerio, welcome to {0}");
        key.set("language", language);
        admin.rpc("translationMessageService", "saveKey", key).result();
        // With onlyCustomized set, the key saved above must come first in the page.
        final ObjectNode query = Client.JSON.createObjectNode().put("onlyCustomized", true);
        query.set("languageId", language.path("id"));
        final JsonNode customized = admin.rpc("translationMessageService", "searchKeys", query).result().path("pageItems");
        assertEquals("Cheerio, welcome to {0}", customized.path(0).path("currentTranslation").asText(), customized.toString());
        // The same query is reused, with the customized filter switched off and the search
        // narrowed to one submodule. Every key returned must carry that submodule's prefix.
        query.put("onlyCustomized", false).put("module", "CONTENT_MANAGEMENT").put("submodule", "CONTENT_MANAGEMENT.DOCUMENTS");
        for (final JsonNode found : admin.rpc("translationMessageService", "searchKeys", query).result().path("pageItems")) {
            assertTrue(found.path("key").asText().startsWith("CONTENT_MANAGEMENT.DOCUMENTS."), found.toString());
        }

        final JsonNode configuration = Client.JSON.createObjectNode().set("id", admin.rpc("configurationService", "list").result().path(0).path("id"));
        final ObjectNode page = (ObjectNode) admin.rpc("mobilePageService", "getDataForNew", configuration).result().path("dto");
        admin.rpc("mobilePageService", "save", page.put("name", "Opening hours").put("content", "<p>From 9</p>").put("showIn", "MOBILE_APP").put("icon", "\ue8b5"))
                .result();
        // The first mobile page translation is taken. Index 1 of its values is the entry holding
        // the page content, which is replaced here.
        final ObjectNode translation = (ObjectNode) admin.rpc("dataTranslationService", "getData", language, "MOBILE_PAGES").result().path("translations").path(0);
        ((ObjectNode) translation.path("values").path(1)).put("value", "<p>From nine</p>");
        admin.rpc("dataTranslationService", "translate", language, new Object[] { translation }).result();
        assertEquals("<p>From nine</p>", admin.rpc("dataTranslationService", "getData", language, "MOBILE_PAGES").result()
                .path("translations").path(0).path("values").path(1).path("value").asText());
        // Translating an empty array is rejected with the VALIDATION error code.
        assertEquals("VALIDATION", admin.rpc("dataTranslationService", "translate", language, new Object[0]).json().path("errorCode").asText());
    }

    @Test
    void aMemberChoosesHisRegionalSettings() {
        final Client member = Fixtures.member(NETWORK, "translocale").client();
        // The first allowed locale is taken, and its name is built as language_country.
        final JsonNode locale = member.get(Fixtures.INITIALIZATION_DATA).result().path("allowedLocales").path(0);
        final String name = locale.path("language").asText() + "_" + locale.path("country").asText();
        member.rpc("userRegionalSettingsService", "save", Map.of("locale", name)).result();
        assertEquals(name, member.rpc("userRegionalSettingsService", "get").result().path("locale").asText());
        // After saving, currentLocale in the initialization data is the chosen locale.
        assertEquals(locale.path("name"), member.get(Fixtures.INITIALIZATION_DATA).result().path("currentLocale").path("name"));
    }
}
