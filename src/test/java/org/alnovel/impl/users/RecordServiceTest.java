/*
 * Tests record types end to end against a running server, driving it through RPC calls and REST
 * requests made by an administrator client and a member client. The helpers fetch each service's
 * template with getDataForNew, fill in the fields, and save it. The single test builds a user
 * record type with one required and one shared field, then opens it to the Members product. It
 * then creates and searches records as the member, over RPC and REST, and as the administrator
 * through the shared-field search. Last, it checks a system record type that the member is
 * refused.
 */
package org.alnovel.impl.users;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The network's administrator defines record types with their fields, sections and a shared field;
 * members and the administrator create records and search them
 */
class RecordServiceTest {

    /**
     * Creates a record type of the given nature (for example USER or SYSTEM) and returns the id
     * that save answers with. The plural name is the internal name plus "s", so "recordnote" gives
     * "recordnotes".
     */
    private static long recordType(final Client admin, final String nature, final String internalName) {
        final ObjectNode dto = (ObjectNode) admin.rpc("recordTypeService", "getDataForNew", nature).result().path("dto");
        dto.put("name", internalName).put("pluralName", internalName + "s").put("internalName", internalName).put("resultsLayout", "LIST").put("fieldColumns", 1);
        return admin.rpc("recordTypeService", "save", dto).result().asLong();
    }

    /**
     * A new text field of the record type, or a shared one for a null type
     */
    private static Client.Response field(final Client admin, final Long type, final String name) {
        // A null type sends a null argument to getDataForNew, which asks for the template of a
        // field that is not bound to a type. A non-null type is wrapped as {"id": type}. An empty
        // name gets the internal name "nameless", so the only value the save can refuse is the
        // name itself. Only the field named "Subject" is required.
        final ObjectNode dto = (ObjectNode) admin.rpc("recordCustomFieldService", "getDataForNew", type == null ? null : Map.of("id", type)).result().path("dto");
        dto.put("name", name).put("internalName", name.isEmpty() ? "nameless" : name.toLowerCase()).put("type", "STRING").put("size", "MEDIUM").put("control", "TEXT")
                .put("required", "Subject".equals(name)).put("showInList", true).put("showInSearch", true);
        // The raw response is returned, so callers can either take its result or read its
        // validation error.
        return admin.rpc("recordCustomFieldService", "save", dto);
    }

    /**
     * The user is added only when one is given; a system record type is called with a null user
     * and sends the type alone.
     */
    private static Client.Response record(final Client client, final long type, final Long user, final Map<String, String> values) {
        final Map<String, Object> params = user == null ? Map.of("recordType", Map.of("id", type))
                : Map.of("recordType", Map.of("id", type), "user", Users2.user(user));
        final JsonNode data = client.rpc("recordService", "getDataForNew", params).result();
        final ObjectNode dto = (ObjectNode) data.path("dto");
        // Loops over the fields the server offers for the new record and matches them by display
        // name against the keys of values. Fields missing from the map are left out entirely,
        // which is how a record is sent without its required Subject.
        for (final JsonNode field : data.path("fields")) {
            final String value = values.get(field.path("name").asText());
            if (value != null) {
                // withArray creates customValues on the first match; each entry carries the string
                // and the field's id.
                dto.withArray("customValues").addObject().put("stringValue", value).putObject("field").put("id", field.path("id").asLong());
            }
        }
        return client.rpc("recordService", "save", dto);
    }

    /**
     * Puts the keywords into the given query node itself, so the caller's query is changed; a null
     * keyword stores a JSON null.
     */
    private static List<String> search(final Client client, final JsonNode query, final String keywords) {
        final List<String> result = new ArrayList<>();
        // Flattens every string value of every record on the page, in order. A record with a
        // Subject and a Recordref therefore adds two entries, such as "Call the bank" and "alpha".
        for (final JsonNode record : client.rpc("recordService", "search", ((ObjectNode) query).put("keywords", keywords)).result().path("pageItems")) {
            for (final JsonNode value : record.path("customValues")) {
                result.add(value.path("stringValue").asText());
            }
        }
        return result;
    }

    @Test
    void recordsWithCustomAndSharedFields() {
        final Client admin = Users2.admin();
        final long member = Users2.register(admin, "recordmember", "members");
        final long type = recordType(admin, "USER", "recordnote");
        field(admin, type, "Subject").result();
        // An empty name is rejected, and the field is not created.
        assertEquals("Name is required.", Users2.firstError(field(admin, type, "")));
        final ObjectNode section = (ObjectNode) admin.rpc("recordSectionService", "getDataForNew", Map.of("id", type)).result().path("dto");
        admin.rpc("recordSectionService", "save", section.put("name", "Main")).result();
        // The shared field is created without a type and is only then linked to this type, so
        // records of the type can carry "Recordref".
        final long shared = field(admin, null, "Recordref").result().asLong();
        admin.rpc("recordCustomFieldService", "linkShared", Map.of("id", type), Map.of("id", shared)).result();
        // Enables view, create and edit only for the product entry whose record type is this one;
        // the other entries are left as they are.
        Fixtures.changeProduct(Users2.NETWORK, "Members", product -> product.withArray("myRecordTypeFields").forEach(f -> {
            if (f.path("recordType").path("id").asLong() == type) {
                ((ObjectNode) f).put("enabled", true).put("view", true).put("create", true).put("edit", true);
            }
        }));

        // The member's records, one missing its required field
        final Client client = Users2.login("recordmember");
        record(client, type, member, Map.of("Subject", "Call the bank", "Recordref", "alpha")).result();
        record(client, type, member, Map.of("Subject", "Pay the rent")).result();
        // Only Recordref is sent, so the save fails on the missing Subject.
        assertEquals("Subject is required.", Users2.firstError(record(client, type, member, Map.of("Recordref", "bravo"))));
        final JsonNode query = client.rpc("recordService", "getSearchData", Map.of("id", type), Users2.user(member)).result().path("query");
        // "rent" matches only the second record, which has no Recordref, so the list holds its
        // single value.
        assertEquals(List.of("Pay the rent"), search(client, query, "rent"));

        // Over REST, a field named by its internal name; the administrator's shared fields search
        assertEquals(201, client.post("/api/self/records/recordnote", Map.of("customValues", Map.of("subject", "Via REST", "recordref", "charlie"))).status());
        assertEquals(422, client.post("/api/self/records/recordnote", Map.of("customValues", Map.of("recordref", "delta"))).status());
        final JsonNode sharedQuery = admin.rpc("recordService", "getSharedFieldsSearchData").result().path("query");
        // The shared-field search finds records through the shared field. The matching record
        // lists both its values, Subject first.
        assertEquals(List.of("Call the bank", "alpha"), search(admin, sharedQuery, "alpha"));
        assertEquals(List.of("Via REST", "charlie"), search(admin, sharedQuery, "charlie"));
        assertEquals(200, admin.get("/api/shared-records/data-for-search").status());

        // A system record type, whose records only the administrator sees
        final long incident = recordType(admin, "SYSTEM", "recordincident");
        field(admin, incident, "Summary").result();
        record(admin, incident, null, Map.of("Summary", "Server down")).result();
        // A system type takes a null user where a user type takes the owner.
        final JsonNode systemQuery = admin.rpc("recordService", "getSearchData", Map.of("id", incident), null).result().path("query");
        // Null keywords put no filter on the search, and the one incident is returned.
        assertEquals(List.of("Server down"), search(admin, systemQuery, null));
        assertEquals(200, admin.get("/api/system/records/recordincident/data-for-search").status());
        // The member is refused search data for the system type.
        assertEquals("PERMISSION_DENIED", Users2.error(client.rpc("recordService", "getSearchData", Map.of("id", incident), null)));
    }
}
