package org.alnovel.services.access;

import java.util.List;

import org.alnovel.model.access.agreements.AgreementDTO;
import org.alnovel.model.access.agreements.AgreementData;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for agreement operations
 */
public interface AgreementService extends CRUDService<AgreementDTO, AgreementData, Void> {

    /**
     * Lists the agreement entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<AgreementVO> list();
}
