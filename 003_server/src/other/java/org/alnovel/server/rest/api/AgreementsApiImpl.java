/*
 * Carries out the agreement operations behind the REST routes by parsing agreement keys and user
 * locators into model values. It calls AgreementService for agreement content and
 * AgreementLogService for acceptance records and per-user agreement data. Results are mapped to
 * REST models through AgreementsApiHelper and handed to the inherited response builders with the
 * requested fields.
 */
package org.alnovel.server.rest.api;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.access.agreements.AgreementContentVO;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.agreements.AgreementWithContentVO;
import org.alnovel.model.access.agreements.UserOptionalAgreementsDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.AgreementsApiHelper;
import org.alnovel.server.rest.model.AgreementContent;
import org.alnovel.server.rest.model.UserAgreementsData;
import org.alnovel.services.access.AgreementLogService;
import org.alnovel.services.access.AgreementService;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class AgreementsApiImpl extends BaseApiImpl {

    @Autowired
    private AgreementService agreementService;
    @Autowired
    private AgreementLogService agreementLogService;
    @Autowired
    private AgreementsApiHelper agreementsApiHelper;

    public ResponseEntity<Void> acceptOptionalAgreements(final List<String> agreements) {
        // A null list becomes empty, and collecting into a set drops repeated keys, so [a, b, a]
        // is saved as two agreements. An empty request still reaches saveOptional, carrying an
        // empty set.
        final Set<AgreementVO> vos = CollectionHelper.orEmpty(agreements).stream()
                .map(a -> ModelHelper.voFromString(AgreementVO.class, a))
                .collect(Collectors.toSet());
        final UserOptionalAgreementsDTO dto = new UserOptionalAgreementsDTO();
        dto.setAgreements(vos);
        agreementLogService.saveOptional(dto);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Void> acceptPendingAgreement(final List<String> agreements) {
        // Converts all keys in one vosFromString call, without the null-to-empty step used for
        // optional agreements.
        final Set<AgreementVO> vos = ModelHelper.vosFromString(AgreementVO.class, agreements);
        agreementLogService.acceptPending(vos);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<AgreementContent> getAgreementContent(final String key, final List<String> fields, final Integer version) {
        final AgreementVO agreement = ModelHelper.voFromString(AgreementVO.class, key);
        // The requested version, null when not given, goes straight to the service together with a
        // null third argument.
        final AgreementContentVO content = agreementService.getContent(agreement, version, null);
        final AgreementContent result = agreementsApiHelper.toAgreementContent(content);
        return ok(result, fields);
    }

    public ResponseEntity<UserAgreementsData> getUserAgreements(final String user, final List<String> fields) {
        final UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
        final org.alnovel.model.access.agreements.UserAgreementsData data = agreementLogService.getData(locator);
        final UserAgreementsData result = agreementsApiHelper.toUserAgreementsData(data);
        return ok(result, fields);
    }

    public ResponseEntity<List<org.alnovel.server.rest.model.AgreementWithContent>> listPendingAgreements(final List<String> fields) {
        // Reads agreement data with a null locator instead of a user parsed from the request. The
        // pending entries are sorted with CollectionHelper.sort before mapping, and the mapped
        // list keeps that order.
        final org.alnovel.model.access.agreements.UserAgreementsData data = agreementLogService.getData(null);
        final List<AgreementWithContentVO> pending = CollectionHelper.sort(data.getPending());
        final List<org.alnovel.server.rest.model.AgreementWithContent> agreements = pending.stream()
                .map(agreementsApiHelper::toAgreementWithContent)
                .collect(Collectors.toList());
        return ok(agreements, fields);
    }

}
