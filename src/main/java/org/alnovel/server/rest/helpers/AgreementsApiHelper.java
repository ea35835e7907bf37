/*
 * Converts an agreement value object into the REST Agreement, adding its content and current
 * version to the base entity fields.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.server.rest.model.Agreement;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Helper class with agreement data conversion methods
 */
@Component
public class AgreementsApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    /**
     * Null in gives null out. The content version is taken from the VO's current version.
     */
    public Agreement toAgreement(final AgreementVO vo) {
        if (vo == null) {
            return null;
        }
        final Agreement agreement = apiHelper.newEntity(Agreement.class, vo);
        agreement.setContent(vo.getContent());
        agreement.setContentVersion(vo.getCurrentVersion());
        return agreement;
    }
}
