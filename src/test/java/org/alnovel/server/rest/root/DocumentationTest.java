package org.alnovel.server.rest.root;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;

import org.alnovel.test.Client;
import org.alnovel.test.TestServer;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The REST API's documentation at /api: the page, and the descriptor it names, in JSON and YAML,
 * with this server's address
 */
class DocumentationTest {

    @Test
    void pageAndDescriptor() {
        final Client guest = Client.guest("main");
        final Client.Response page = guest.get("/api");
        assertEquals(200, page.status());
        // The page names the descriptor by this server's absolute URL.
        assertTrue(page.body().contains(TestServer.get().url() + "/api/alnovel-swagger.json"), page.body());

        final JsonNode descriptor = guest.get("/api/alnovel-swagger.json").json();
        assertEquals("2.0", descriptor.path("swagger").asText());
        // The host is the authority of the server URL, host and port, e.g. "localhost:8080".
        assertEquals(URI.create(TestServer.get().url()).getAuthority(), descriptor.path("host").asText());
        assertEquals("/api", descriptor.path("basePath").asText());
        assertEquals("Registers a new user", descriptor.path("paths").path("/users").path("post").path("summary").asText());

        final String yaml = guest.get("/api/alnovel-swagger.yaml").body();
        // The YAML writer may or may not quote the value, so both forms pass.
        assertTrue(yaml.contains("basePath: '/api'") || yaml.contains("basePath: /api"), yaml.substring(0, 300));
    }
}
