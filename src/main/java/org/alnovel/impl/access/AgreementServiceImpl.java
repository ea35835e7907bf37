/*
 * CRUD service for agreements whose lists, DTOs and data carry a current version number computed
 * from the stored AgreementContent rows. The version is not stored on the agreement:
 * getCurrentVersion returns one more than the highest content version, or 1 for transient
 * agreements or agreements with no content rows. For persisted agreements, the edit data also
 * includes the content history, newest version first.
 */
package org.alnovel.impl.access;

import java.util.List;

import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.QAgreement;
import org.alnovel.entities.access.QAgreementContent;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.agreements.AgreementContentVO;
import org.alnovel.model.access.agreements.AgreementDTO;
import org.alnovel.model.access.agreements.AgreementData;
import org.alnovel.model.access.agreements.AgreementVO;
import org.springframework.stereotype.Service;

@Service
public class AgreementServiceImpl extends CRUDServiceImpl<Agreement, QAgreement, AgreementDTO, AgreementData, Void> implements AgreementServiceLocal {
    public AgreementServiceImpl() {
        super(Agreement.class, QAgreement.agreement, AgreementDTO.class);
    }

    @Override
    public List<AgreementVO> list() {
        final DBQuery<?> query = from();
        final List<AgreementVO> agreements = query.list(AgreementVO.class, $);
        for (final AgreementVO agreement : agreements) {
            // Each listed agreement costs a conversion and a separate max-version query.
            agreement.setCurrentVersion(getCurrentVersion(conversionHandler.convert(Agreement.class, agreement)));
        }
        return agreements;
    }

    @Override
    public Agreement newEntity(final Void params) {
        return new Agreement();
    }

    @Override
    public AgreementDTO toDTO(Agreement entity) {
        AgreementDTO dto = super.toDTO(entity);
        // A transient DTO is passed as null, so it gets version 1 without a query.
        dto.setCurrentVersion(getCurrentVersion(dto.isTransient() ? null : conversionHandler.convert(Agreement.class, dto)));
        return dto;
    }

    @Override
    protected AgreementData getData(Agreement agreement) {
        AgreementData data = new AgreementData();
        data.setDto(toDTO(agreement));
        if (agreement.isPersistent()) {
            final QAgreementContent ac = QAgreementContent.agreementContent;
            List<AgreementContentVO> contentHistory = from(ac).where(ac.agreement().eq(agreement)).orderBy(ac.agreementVersion.desc()).list(AgreementContentVO.class, ac);
            data.setContentHistory(contentHistory);
        }
        return data;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    @Override
    protected Validator resolveValidator(final AgreementDTO dto) {
        final Validator validator = new Validator();
        // Content is the only property this validator requires.
        validator.property(AgreementDTO.CONTENT, AccessKeys.Agreements.CONTENT).required();
        return validator;
    }

    private Integer getCurrentVersion(Agreement agreement) {
        if (agreement != null && !agreement.isTransient()) {
            final QAgreementContent acAlias = QAgreementContent.agreementContent;
            final Integer maxVersion = from(acAlias).where(acAlias.agreement().eq(agreement)).singleResult(acAlias.agreementVersion.max());
            if (maxVersion != null) {
                // For example, a highest stored version of 2 makes the current version 3.
                return maxVersion + 1;
            }
        }
        return 1;
    }
}
