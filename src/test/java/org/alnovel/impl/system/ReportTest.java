/*
 * Builds report queries the way the report pages do, checks them with reportService validate, and
 * then fetches the rendered reports and checks that each one is a PDF. Both tests log in as
 * administrator of the reports network and add a member to it first. The system report is posted
 * as a form, and the user reports are fetched with GET through the pdf helper.
 */
package org.alnovel.impl.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.alnovel.test.Client;
import org.alnovel.test.Fixtures;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The system and user reports, as the report pages ask for them: the query checked by
 * reportService/validate, then the PDF that JasperReports renders at /content/reports/...
 */
class ReportTest {

    private static final String NETWORK = "reports";

    /**
     * Puts the JSON query, URL-encoded, into a query parameter of a GET; this works for short
     * queries such as the one-field user report queries.
     */
    private static Client.Response pdf(final Client client, final String path, final JsonNode query) {
        return client.get(path + "?query=" + URLEncoder.encode(query.toString(), StandardCharsets.UTF_8));
    }

    /**
     * A report counts as rendered when the status is 200, the Content-Type is exactly
     * application/pdf (a missing header compares as the empty string), and the body starts with
     * the PDF signature %PDF.
     */
    private static void assertPdf(final Client.Response response) {
        assertEquals(200, response.status(), response.body());
        assertEquals("application/pdf", response.headers().firstValue("Content-Type").orElse(""));
        assertTrue(response.body().startsWith("%PDF"));
    }

    @Test
    void systemReport() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        Fixtures.member(NETWORK, "repa");
        final JsonNode data = admin.rpc("reportService", "getSystemReportData").result();
        // Takes the last period preselector option (index size minus one) and deep-copies it, so
        // that setting its period below leaves the data tree unchanged.
        final ObjectNode period = ((ObjectNode) data.path("periodPreselectorOptions").path(data.path("periodPreselectorOptions").size() - 1)).deepCopy();
        period.putObject("period").put("begin", "2026-01-01T00:00:00.000").put("end", data.path("today").asText());
        final ObjectNode query = Client.JSON.createObjectNode().put("income", true);
        query.set("period", period);
        // Every transfer type is included, and the currency is taken from the first transfer type.
        query.set("transferTypes", data.path("transferTypes"));
        query.set("currency", data.path("transferTypes").path(0).path("currency"));

        // Without groups the query fails validation with this message, which is read from json()
        // because the call does not succeed.
        assertEquals("Please select at least one group.", admin.rpc("reportService", "validate", query).json().path("message").path("result").asText());

        query.set("groups", data.path("groups"));
        // With all groups set, validate must now succeed.
        admin.rpc("reportService", "validate", query).result();
        // The page sends the query as a form, too long for a URL
        assertPdf(admin.postForm("/content/reports/system", Map.of("query", query.toString())));
    }

    @Test
    void userReports() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        Fixtures.member(NETWORK, "repb");
        // Each of the three user report types is fetched through GET with a query of one field.
        assertPdf(pdf(admin, "/content/reports/user", Client.JSON.createObjectNode().put("type", "USER")));
        assertPdf(pdf(admin, "/content/reports/user", Client.JSON.createObjectNode().put("type", "ADS")));
        assertPdf(pdf(admin, "/content/reports/user", Client.JSON.createObjectNode().put("type", "REFERENCES")));
    }
}
