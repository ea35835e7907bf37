/*
 * Tests the document services over RPC and the /content upload and download endpoints, with each
 * test acting as the network's administrator from Fixtures. The first test saves a category, a
 * static document and a user document, uploads a text file for each, and then opens the Members
 * product so the member can list and download both. The other two tests save a dynamic document
 * whose page holds placeholders, add a custom field to it, and compare the HTML that
 * processDynamicDocument renders for a member. Steps must run in order: the category before a
 * shared document is saved, and the custom field before the form fields are fetched.
 */
package org.alnovel.server.content.contentmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Documents as the documents pages handle them: the network's administrator shares a file in a
 * category and gives a member his own document, and the member reads both; a dynamic document is
 * filled for a member
 */
class DocumentsTest {

    /**
     * All three tests share this network, so each one uses its own member and category internal
     * names (docForms, docLetters, docNotes) to keep their data apart.
     */
    private static final String NETWORK = Fixtures.network("contentnet");

    /**
     * The form of a new document of the given nature (its DTO, of the nature's class), filled
     */
    private static ObjectNode newDocument(final Client admin, final ObjectNode params, final String name) {
        // getDataForNew answers the form under "dto". If the server answered no object there, path
        // gives a missing node and the cast throws ClassCastException.
        final ObjectNode dto = (ObjectNode) admin.rpc("documentService", "getDataForNew", params).result().path("dto");
        // Jackson's put returns the same node, so the server-built form comes back with name and
        // enable set and the caller can keep chaining puts.
        return dto.put("name", name).put("enable", true);
    }

    private static ObjectNode params(final String nature) {
        // The nature decides which DTO getDataForNew builds. These tests use STATIC, USER and
        // DYNAMIC.
        return Client.JSON.createObjectNode().put("nature", nature);
    }

    @Test
    void sharedAndUserDocumentsAreUploadedAndRead() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final Fixtures.Member member = Fixtures.member(NETWORK, "docreader");
        // The member's id comes from his own session's /api/auth answer, because the user document
        // is bound to it.
        final String memberId = member.client().get("/api/auth").json().path("user").path("id").asText();
        // save answers the new category's id, which is later set as the "id" of a category
        // reference.
        final JsonNode category = admin.rpc("documentCategoryService", "save", Map.of("name", "Forms", "internalName", "docForms")).result();

        final ObjectNode terms = newDocument(admin, params("STATIC"), "Terms of use");
        // The first save has no category, so it must fail. The message is read from message.result
        // of the error JSON, because result() expects success.
        assertEquals("Category is required.", admin.rpc("documentService", "save", terms).json().path("message").path("result").asText());
        // The same node, now holding a category reference, is saved again and this time answers
        // the document id.
        terms.putObject("category").set("id", category);
        final JsonNode termsId = admin.rpc("documentService", "save", terms).result();
        final ObjectNode userParams = params("USER");
        userParams.putObject("user").put("id", memberId);
        // For a USER document the owner is passed in the params of getDataForNew, not in the DTO.
        // This one is saved without a category, and memberVisible lets the member see it.
        final JsonNode contractId = admin.rpc("documentService", "save", newDocument(admin, userParams, "Contract").put("memberVisible", true)).result();
        for (final JsonNode id : new JsonNode[] { termsId, contractId }) {
            // Each file is posted as multipart with ownerId set to the document id. The content
            // "File of <id>" differs per document, so the downloads below can tell the two files
            // apart.
            final Client.Response upload = admin.postMultipart("/content/uploadDocument", Map.of("ownerId", id.asText()), "file", "doc.txt", "text/plain",
                    ("File of " + id.asText()).getBytes(StandardCharsets.UTF_8));
            // The response body is the assertion message, so a failure shows the server's answer.
            assertTrue(upload.json().path("success").asBoolean(), upload.body());
        }

        // The member can read the documents only once the Members product enables individual
        // documents and views the Forms category, which is why the product changes after both
        // uploads.
        Fixtures.changeProduct(NETWORK, "Members", product -> product.put("myIndividualDocuments", true).putArray("documentCategoryView").addObject()
                .set("id", category));
        final Client reader = member.client();
        final JsonNode mine = reader.rpc("documentService", "listMyDocuments").result();
        // Two entries are expected: the shared terms, reached through the category view, and the
        // member's own contract.
        assertEquals(2, mine.size(), mine.toString());
        // The contract is asserted to come first in the list the server returns.
        assertEquals("Contract", mine.path(0).path("name").asText());
        // downloadDocument takes the id as a form field and answers the raw uploaded bytes, so the
        // body equals the text uploaded above.
        assertEquals("File of " + termsId.asText(), reader.postForm("/content/downloadDocument", Map.of("id", termsId.asText())).body());
        assertEquals("File of " + contractId.asText(), reader.postForm("/content/downloadDocument", Map.of("id", contractId.asText())).body());
    }

    @Test
    void aDynamicDocumentIsFilledForAMember() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final String memberId = Fixtures.member(NETWORK, "docletter").client().get("/api/auth").json().path("user").path("id").asText();
        final JsonNode category = admin.rpc("documentCategoryService", "save", Map.of("name", "Letters", "internalName", "docLetters")).result();
        // {USER.name} is filled from the chosen user and {PARAM.reason} from the custom field
        // whose internal name is "reason".
        final ObjectNode letter = newDocument(admin, params("DYNAMIC"), "Letter").put("documentPage", "<p>Dear {USER.name}, about {PARAM.reason}</p>");
        letter.putObject("category").set("id", category);
        final JsonNode letterId = admin.rpc("documentService", "save", letter).result();
        // The field's form is requested with the document id, which ties the new field to this
        // document.
        final ObjectNode field = (ObjectNode) admin.rpc("documentCustomFieldService", "getDataForNew", letterId).result().path("dto");
        admin.rpc("documentCustomFieldService", "save", field.put("name", "Reason").put("internalName", "reason").put("type", "STRING").put("control", "TEXT")
                .put("size", "MEDIUM"))
                .result();

        final ObjectNode process = Client.JSON.createObjectNode();
        process.putObject("document").set("id", letterId);
        process.putObject("user").put("id", memberId);
        // The document and user references go as two separate RPC arguments. formFields then holds
        // the Reason field, the only one added, at index 0.
        final JsonNode fields = admin.rpc("documentService", "getProcessDynamicDocumentData", process.path("document"), process.path("user")).result()
                .path("formFields");
        // A STRING field carries its value in stringValue. The field object returned by the server
        // is set back unchanged as the reference.
        process.putArray("formFields").addObject().put("stringValue", "your account").set("field", fields.path(0));
        // Worked through: {USER.name} becomes "Member docletter" and {PARAM.reason} becomes "your
        // account", inside the page's own <p> tags.
        assertEquals("<p>Dear Member docletter, about your account</p>", admin.rpc("documentService", "processDynamicDocument", process).result().asText());
    }

    @Test
    void aPlainTextFieldIsWrittenAsTextInADynamicDocument() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final String memberId = Fixtures.member(NETWORK, "docnote").client().get("/api/auth").json().path("user").path("id").asText();
        final JsonNode category = admin.rpc("documentCategoryService", "save", Map.of("name", "Notes", "internalName", "docNotes")).result();
        final ObjectNode note = newDocument(admin, params("DYNAMIC"), "Note").put("documentPage", "<p>{PARAM.note}</p>");
        note.putObject("category").set("id", category);
        final JsonNode noteId = admin.rpc("documentService", "save", note).result();
        // A TEXT field with a TEXTAREA control is used here, so its value goes in textValue rather
        // than stringValue.
        final ObjectNode field = (ObjectNode) admin.rpc("documentCustomFieldService", "getDataForNew", noteId).result().path("dto");
        admin.rpc("documentCustomFieldService", "save", field.put("name", "Note").put("internalName", "note").put("type", "TEXT").put("control", "TEXTAREA")
                .put("size", "MEDIUM")).result();

        final ObjectNode process = Client.JSON.createObjectNode();
        process.putObject("document").set("id", noteId);
        process.putObject("user").put("id", memberId);
        final JsonNode fields = admin.rpc("documentService", "getProcessDynamicDocumentData", process.path("document"), process.path("user")).result()
                .path("formFields");
        process.putArray("formFields").addObject().put("textValue", "Fish & chips\nto go").set("field", fields.path(0));
        // Worked through: a TEXT value is HTML-escaped and its line break becomes a tag, so "Fish
        // & chips\nto go" renders as "Fish &amp; chips<br>to go".
        assertEquals("<p>Fish &amp; chips<br>to go</p>", admin.rpc("documentService", "processDynamicDocument", process).result().asText());
    }
}
