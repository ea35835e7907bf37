/*
 * Exercises custom scripts through the RPC client on a fixture network. Scripts are saved through
 * customScriptService; script wraps the id that save returns into an object with an id field, the
 * form in which a script is handed as a dependency or attached to another item. The first test
 * runs a script that calls a function from a library and checks the error codes for code that does
 * not parse and for a missing name. The others attach scripts to a user extension point that
 * refuses a name on creation, to interceptors around DocumentService calls, and to a scheduled
 * task that is run at once and whose log is read back.
 */
package org.alnovel.impl.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Scripting: scripts run with their libraries, and the extension points, service interceptors and
 * scheduled tasks of a network run theirs
 */
class ScriptingTest {

    /**
     * Scripts and items saved by these tests are never deleted, so they stay on this network for
     * the tests that follow.
     */
    private static final String NETWORK = Fixtures.network("contentnet");

    private static Client global() {
        // Each call logs in again, returning a new client for the network administrator.
        return Client.guest("main").network(NETWORK).login(Fixtures.ADMIN, Fixtures.ADMIN_PASSWORD);
    }

    private static JsonNode script(final String type, final String name, final String function, final String code) {
        // The map key picks which function of the script the code fills (DEFAULT, VALIDATED,
        // BEFORE or AFTER in these tests).
        return Client.JSON.createObjectNode().set("id",
                global().rpc("customScriptService", "save", Map.of("type", type, "name", name, "functions", Map.of(function, code))).result());
    }

    private static ObjectNode newItem(final Client admin, final String service, final Object... params) {
        // The dto of getDataForNew is a prefilled template that callers fill in before saving.
        return (ObjectNode) admin.rpc(service, "getDataForNew", params).result().path("dto");
    }

    @Test
    void scriptsRunWithTheirLibraries() {
        final Client global = global();
        final JsonNode library = script("LIBRARY", "Greetings", "DEFAULT", "def greet(name) { 'Hello, ' + name }");
        // greet is defined only in the library, so the call resolves because the library id is
        // passed in dependencies; the value comes back as plainText.
        final JsonNode result = global.rpc("customScriptService", "run", Map.of("script", "greet('world')", "dependencies", List.of(library))).result();
        assertEquals("Hello, world", result.path("plainText").asText());
        // json() is read instead of result() because the call fails and its errorCode is the one
        // checked.
        assertEquals("CUSTOM_SCRIPT", global.rpc("customScriptService", "run", Map.of("script", "this is (( no script")).json().path("errorCode").asText());
        // A save without a name fails validation, and the message is read from the property errors
        // of name.
        assertEquals("Name is required.", global.rpc("customScriptService", "save", Map.of("type", "LIBRARY", "functions", Map.of("DEFAULT", "1"))).json()
                .path("validation").path("result").path("propertyErrors").path("name").path(0).asText());
    }

    @Test
    void extensionPointsInterceptorsAndScheduledTasksRunTheirScripts() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final JsonNode pointData = admin.rpc("extensionPointService", "getDataForNew", "USER").result();
        final ObjectNode point = ((ObjectNode) pointData.path("dto")).put("name", "Names");
        // Only the "members" group is linked to the point, the group in which the user below is
        // created.
        for (final JsonNode group : pointData.path("groups")) {
            if ("members".equals(group.path("internalName").asText())) {
                point.putArray("groups").add(group);
            }
        }
        // The exception thrown in the VALIDATED function turns into the general error of the
        // refused request.
        point.set("script", script("EXTENSION_POINT", "Names", "VALIDATED",
                "if (user.name.contains('forbidden')) throw new org.alnovel.model.ValidationException('Forbidden name: ' + user.name)"));
        point.putArray("events").add("CREATE");
        admin.rpc("extensionPointService", "save", point).result();
        final ObjectNode user = Client.JSON.createObjectNode().put("group", "members").put("name", "The forbidden one").put("username", "forbidden")
                .put("email", "forbidden@example.com").put("skipActivationEmail", true);
        // The password's confirmation is not checked, so no confirmation value is sent.
        user.putArray("passwords").addObject().put("type", "login").put("value", Fixtures.PASSWORD).put("checkConfirmation", false);
        final Client.Response refused = admin.post("/api/users", user);
        // Status and first general error are joined so one assertion shows both: 422 with the
        // script's message.
        assertEquals("422 Forbidden name: The forbidden one", refused.status() + " " + refused.json().path("generalErrors").path(0).asText());

        final ObjectNode interceptor = newItem(admin, "serviceInterceptorService").put("name", "No secrets");
        interceptor.set("script", script("SERVICE_INTERCEPTOR", "No secrets", "BEFORE",
                "if (context.parameters[0]?.keywords == 'secret') throw new org.alnovel.model.ValidationException('No secrets')"));
        interceptor.putArray("services").add("DocumentService");
        interceptor.putArray("operations").add("DocumentService.search");
        admin.rpc("serviceInterceptorService", "save", interceptor).result();
        // Keywords "secret" make the BEFORE function throw, and its message is the call's result
        // message; any other keywords pass with status 200.
        assertEquals("No secrets", admin.rpc("documentService", "search", Map.of("keywords", "secret")).json().path("message").path("result").asText());
        assertEquals(200, admin.rpc("documentService", "search", Map.of("keywords", "public")).status());

        final ObjectNode task = newItem(admin, "customScheduledTaskService").put("name", "Count users");
        // The DEFAULT function's value becomes the log message, so only its "Users: " start is
        // checked, as the count varies.
        task.set("script", script("SCHEDULED_TASK", "Count users", "DEFAULT", "'Users: ' + entityManager.createQuery('select count(u) from User u').singleResult"));
        task.putObject("recurrence").put("field", "HOURS").put("amount", 1);
        final JsonNode taskId = admin.rpc("customScheduledTaskService", "save", task).result();
        // runNow runs the task at once, so the test does not wait for the hourly recurrence.
        admin.rpc("customScheduledTaskService", "runNow", Map.of("id", taskId)).result();
        final JsonNode logs = admin.rpc("customScheduledTaskService", "searchLogs", Map.of("taskId", taskId)).result().path("pageItems");
        assertTrue(logs.path(0).path("message").asText().startsWith("Users: "), logs.toString());
    }

    @Test
    void interceptorsSeeTheOutcomeAfterTheCall() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final ObjectNode interceptor = newItem(admin, "serviceInterceptorService").put("name", "Failed loads");
        // The AFTER function sees success and error; on a failed call it throws, and its message
        // replaces the call's own error.
        interceptor.set("script", script("SERVICE_INTERCEPTOR", "Failed loads", "AFTER",
                "if (!success) throw new org.alnovel.model.ValidationException('Failed: ' + error.class.simpleName)"));
        interceptor.putArray("services").add("DocumentService");
        interceptor.putArray("operations").add("DocumentService.load");
        admin.rpc("serviceInterceptorService", "save", interceptor).result();
        // Loading id 1 fails with EntityNotFoundException, so the result message is the one the
        // interceptor builds from that class name.
        assertEquals("Failed: EntityNotFoundException", admin.rpc("documentService", "load", 1).json().path("message").path("result").asText());
    }
}
