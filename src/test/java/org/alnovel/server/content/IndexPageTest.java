package org.alnovel.server.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.alnovel.test.Client;
import org.alnovel.test.TestServer;
import org.junit.jupiter.api.Test;

/**
 * The host page of the browser client (index.jsp), as the browser loads it under a network's path:
 * the values that the client reads from the window, and each script it names, the compiled client
 * among them. Runs where the build compiled the client (target/generated-webapp).
 */
class IndexPageTest {

    @Test
    void hostPageLoadsTheCompiledClient() {
        // Skipped, not failed, when the build has not compiled the client.
        assumeTrue(new File(TestServer.get().projectDir(), "target/generated-webapp/alnovel.gwt/alnovel.gwt.nocache.js").isFile(),
                "The client was not compiled");
        final Client guest = Client.guest("main");
        final String page = guest.get("/global/").body();
        final String languageId = guest.get("/web-rpc/initializationService/initializationData").result().path("languageId").asText();
        // These lines are matched as exact text, so any change of spacing or quoting in the page
        // breaks the test.
        assertTrue(page.contains("var Alnovel = {languageId: languageId, translations: {}, loadedSubmodules: []};"), page);
        assertTrue(page.contains("var languageId = \"" + languageId + "\";"), page);

        final List<String> scripts = new ArrayList<>();
        // Only tags that begin exactly with <script src=" are collected, in page order, which the
        // list below must match.
        final Matcher matcher = Pattern.compile("<script src=\"([^\"]+)\"").matcher(page);
        while (matcher.find()) {
            scripts.add(matcher.group(1));
        }
        assertEquals(List.of("js/jquery.min.js", "js/numbro.min.js", "js/qx-oo.js", "js/jquery.mask.min.js", "js/angular.min.js",
                "js/angular-ui-mask.min.js", "js/alnovel.js", "alnovel.gwt/alnovel.gwt.nocache.js"), scripts);
        for (final String script : scripts) {
            // Script paths are relative, so they are resolved under the network's path /global/.
            final Client.Response response = guest.get("/global/" + script);
            assertEquals(200, response.status(), script);
            assertTrue(response.headers().firstValue("Content-Type").orElse("").startsWith("text/javascript"), script);
        }
        // The client's loader names the module's compiled permutations, which are served too
        final Matcher permutation = Pattern.compile("'([0-9A-F]{32})'").matcher(guest.get("/global/alnovel.gwt/alnovel.gwt.nocache.js").body());
        assertTrue(permutation.find());
        assertEquals(200, guest.get("/global/alnovel.gwt/" + permutation.group(1) + ".cache.js").status());
    }
}
