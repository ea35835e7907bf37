/*
 * Implements the agreement operations behind AgreementsApi by delegating to AgreementLogService,
 * converting incoming strings to AgreementVO values and pending AgreementVO results to the
 * Agreement REST model.
 */
package org.alnovel.server.rest.api;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.AgreementsApiHelper;
import org.alnovel.server.rest.model.Agreement;
import org.alnovel.services.access.AgreementLogService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class AgreementsApiImpl extends BaseApiImpl {

    @Autowired
    private AgreementLogService agreementLogService;
    @Autowired
    private AgreementsApiHelper agreementsApiHelper;

    public ResponseEntity<Void> acceptPendingAgreement(List<String> agreements) {
        // Each string is turned into an AgreementVO and the whole set is accepted in one service
        // call; the reply is 204 with no body.
        Set<AgreementVO> vos = ModelHelper.vosFromString(AgreementVO.class, agreements);
        agreementLogService.accept(vos);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<List<Agreement>> listPendingAgreements(List<String> fields) {
        List<AgreementVO> pending = agreementLogService.getPendingAgreements();
        // The converted list keeps the order the service returned.
        List<Agreement> agreements = pending.stream().map(agreementsApiHelper::toAgreement).collect(Collectors.toList());
        return ok(agreements, fields);
    }
}
