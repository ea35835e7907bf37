/*
 * Tests the agreement flow end to end. The administrator saves two agreements by web-rpc and puts
 * both on the members' product, and only then is the member made, so she meets both as pending.
 * She accepts one by web-rpc and the other through the REST API, and the administrator then reads
 * her agreement log. The helper agreement starts each save from the blank DTO that getDataForNew
 * returns and returns the id the save answers with.
 */
package org.alnovel.impl.access;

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
 * Agreements: the network's administrator defines two for the members, who find them pending
 * once logged in, and accept them (web-rpc and REST); the agreement log keeps the acceptance
 */
class AgreementLogServiceTest {

    private static final String NETWORK = Fixtures.network("agreements");

    private static long agreement(final Client admin, final String name, final String content) {
        // The DTO for a new agreement is cast to ObjectNode so that name and content can be put on
        // it before the save.
        final ObjectNode dto = (ObjectNode) admin.rpc("agreementService", "getDataForNew").result().path("dto");
        return admin.rpc("agreementService", "save", dto.put("name", name).put("content", content)).result().asLong();
    }

    @Test
    void aMemberAcceptsTheAgreementsPendingAtLogin() {
        final Client admin = Fixtures.networkAdmin(NETWORK);
        // A blank DTO, with no name or content, must be refused with a VALIDATION error code.
        assertEquals("VALIDATION", admin.rpc("agreementService", "save",
                admin.rpc("agreementService", "getDataForNew").result().path("dto")).json().path("errorCode").asText());
        final long terms = agreement(admin, "Terms of use", "You agree to the terms.");
        final long privacy = agreement(admin, "Privacy policy", "We keep your data.");
        // The members' product gets both agreements, referenced by id. This is what makes them
        // pending for a member of that product.
        Fixtures.changeProduct(NETWORK, "Members", product -> product.putArray("agreements").add(Client.JSON.createObjectNode().put("id", terms))
                .add(Client.JSON.createObjectNode().put("id", privacy)));

        final Client lena = Fixtures.member(NETWORK, "lena").client();
        assertTrue(Fixtures.userData(lena).path("user").path("hasPendingAgreements").asBoolean());
        assertEquals(2, lena.rpc("agreementLogService", "getPendingAgreements").result().size());
        // While agreements are pending, other actions are refused: even reading the
        // change-password data answers ILLEGAL_ACTION.
        assertEquals("ILLEGAL_ACTION", lena.rpc("passwordService", "getChangePasswordData", false).json().path("errorCode").asText());

        lena.rpc("agreementLogService", "accept", List.of(Map.of("id", terms))).result();
        // With the terms accepted, only the privacy policy is left, so it is element 0 of the REST
        // list.
        final JsonNode pending = lena.get("/api/agreements/pending").json();
        assertEquals("Privacy policy", pending.path(0).path("name").asText());
        // The REST accept takes the agreement ids in the query string, with an empty body, and
        // answers 204.
        assertEquals(204, lena.post("/api/agreements/accept?agreements=" + pending.path(0).path("id").asText(), "").status());
        assertEquals(0, lena.rpc("agreementLogService", "getPendingAgreements").result().size());

        // The administrator reads lena's log by her user id: one entry per acceptance, two in all,
        // the first made by lena herself.
        final JsonNode log = admin.rpc("agreementLogService", "list", Map.of("id", Fixtures.userId(lena))).result();
        assertEquals(2, log.size());
        assertEquals("lena", log.path(0).path("by").path("shortDisplay").asText());
    }
}
