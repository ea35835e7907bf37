/*
 * Runs file imports end to end. upload() gets a new import's data, lets the test fill the form,
 * and posts the CSV to /content/import. It then polls with await() until reading ends in READY.
 * lines() maps each line to its status and error, for comparison with the expected bad and good
 * lines. process() imports the ready lines and waits for IMPORTED. The tests cover users,
 * payments, transfers, a member's own payments and ads.
 */
package org.alnovel.impl.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Imports from files, as the import pages do: the new import's data (importService/getDataForNew),
 * the file uploaded with the filled form to /content/import, read in the background, then
 * processed. Each file has bad lines among good ones: the bad ones are kept back with the
 * program's own error, the good ones are imported.
 */
class ImportTest {

    private static final String NETWORK = "imports";

    /**
     * Uploads the file for a new import of the given type, the form filled by the given function,
     * and returns the import's id once it is read
     */
    private static String upload(final Client client, final String type, final String csv, final java.util.function.Consumer<ObjectNode> fill) {
        // The new import's data carries dto defaults plus choices, such as groups, currencies and
        // payment types, which fill may copy into dto.
        final JsonNode data = client.rpc("importService", "getDataForNew", type).result();
        final ObjectNode dto = (ObjectNode) data.path("dto");
        fill.accept(dto);
        // The form goes as type and the dto's JSON text, with the CSV bytes as lines.csv; the
        // reply's id names the import.
        final Client.Response response = client.postMultipart("/content/import", Map.of("type", type, "importedFileJSON", dto.toString()),
                "lines.csv", csv.getBytes(StandardCharsets.UTF_8));
        final String id = response.json().path("id").asText();
        // Reading must end in READY; the upload's response body is the failure message.
        assertEquals("READY", await(client, id), response.body());
        return id;
    }

    private static String await(final Client client, final String id) {
        // At most 120 polls, 500 ms apart, give about 60 seconds. Progress of 1 or more means the
        // step ended, and its status is returned.
        for (int i = 0; i < 120; i++) {
            final JsonNode progress = client.rpc("importService", "getImportProgress", Long.valueOf(id)).result();
            if (progress.path("progress").asDouble() >= 1) {
                return progress.path("status").asText();
            }
            try {
                Thread.sleep(500);
            } catch (final InterruptedException e) {
                // Puts the interrupt flag back, since catching the exception clears it.
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("The import " + id + " did not end");
    }

    /**
     * Each line number with its status, and its error when it has one
     */
    private static Map<Integer, String> lines(final Client client, final String id) {
        final Map<Integer, String> lines = new LinkedHashMap<>();
        for (final JsonNode line : client.rpc("importService", "searchImportedLines", Map.of("importedFileId", Long.valueOf(id))).result().path("pageItems")) {
            // The value is the status alone, such as "READY", or the status with ": " and its
            // error, such as "VALIDATION_ERROR: E-mail is invalid.".
            lines.put(line.path("lineNumber").asInt(), line.path("status").asText() + (line.hasNonNull("errorMessages") ? ": " + line.path("errorMessages").asText() : ""));
        }
        return lines;
    }

    private static void process(final Client client, final String id) {
        // Processing runs in the background too, so the import is polled until it reports
        // IMPORTED.
        client.rpc("importService", "process", Long.valueOf(id)).result();
        assertEquals("IMPORTED", await(client, id));
    }

    @Test
    void usersFileWithABadLine() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final String csv = "name,username,email,password.value\n"
                + "Ann Import,annimp,annimp@example.com,Pass-1234\n"
                + "Ben Import,benimp,benimp@example.com,Pass-1234\n"
                + "Short line,shortline\n"
                + "Cid Import,cidimp,not-an-email,Pass-1234\n";
        // The group is the first one offered by a second getDataForNew call.
        final String id = upload(admin, "USERS_IMPORT", csv, dto -> dto.set("group",
                admin.rpc("importService", "getDataForNew", "USERS_IMPORT").result().path("groups").path(0).path("group")));
        assertEquals(Map.of(2, "READY", 3, "READY", 4, "INVALID: The line has 2 values, but the header has 4.", 5, "VALIDATION_ERROR: E-mail is invalid."),
                lines(admin, id));

        process(admin, id);
        assertEquals("IMPORTED", lines(admin, id).get(3));
        Client.guest("main").network(NETWORK).login("benimp", "Pass-1234");
    }

    @Test
    void bankingLinesAreCheckedOneByOne() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        final Fixtures.Member payer = Fixtures.member(NETWORK, "impa");
        Fixtures.member(NETWORK, "impb");
        final String payments = upload(admin, "PAYMENTS_IMPORT", "from,to,type,amount,description\n"
                + "system,impa,debit.toUser,100,Welcome\n"
                + "impa,impb,user.trade,10,Books\n"
                + "impb,nobody,user.trade,5,Unknown user\n"
                + "impb,impa,user.trade,abc,Bad amount\n"
                + "impb,impa,nosuch.type,5,Bad type\n", dto -> {
                });
        assertEquals(Map.of(2, "READY", 3, "READY", 4, "VALIDATION_ERROR: Invalid user identification: nobody", 5, "VALIDATION_ERROR: Invalid number: abc",
                6, "VALIDATION_ERROR: Invalid transfer type."), lines(admin, payments));
        process(admin, payments);

        // Transfers carry a date column; the single line is read as ready and then imported.
        final String transfers = upload(admin, "TRANSFERS_IMPORT", "from,to,type,amount,date,description\n"
                + "system,impb,debit.toUser,50,2026-01-15,Old credit\n", dto -> {
                });
        assertEquals("READY", lines(admin, transfers).get(2));
        process(admin, transfers);
        assertEquals("IMPORTED", lines(admin, transfers).get(2));

        // A member pays from his own account
        final Client member = payer.client();
        final String own = upload(member, "USER_PAYMENTS_IMPORT", "user,amount,description\nimpb,1.5,Coffee\nnobody,3,Tea\n",
                dto -> dto.set("paymentType", member.rpc("importService", "getDataForNew", "USER_PAYMENTS_IMPORT").result().path("paymentTypes").path(0)));
        assertEquals(Map.of(2, "READY", 3, "VALIDATION_ERROR: Invalid user: nobody"), lines(member, own));
        process(member, own);
        assertEquals("IMPORTED", lines(member, own).get(2));
    }

    @Test
    void adsGoInOneCategoryOfTheNetwork() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        Fixtures.member(NETWORK, "impc");
        final String id = upload(admin, "ADS_IMPORT", "user,title,description,categories,price\n"
                + "impc,Bike,A good bike,community>communityActivities,10.50\n"
                + "impc,Books,Box of books,\"community>communityOther,community>communityArtists\",3\n"
                + "impc,Ghost,No category,community>noSuchCategory,5\n",
                dto -> dto.set("currency", admin.rpc("importService", "getDataForNew", "ADS_IMPORT").result().path("currencies").path(0)));
        assertEquals(Map.of(2, "READY", 3, "VALIDATION_ERROR: Category can have at most 1 items.", 4, "VALIDATION_ERROR: The category noSuchCategory is invalid."),
                lines(admin, id));
        process(admin, id);
        assertEquals("IMPORTED", lines(admin, id).get(2));
    }
}
