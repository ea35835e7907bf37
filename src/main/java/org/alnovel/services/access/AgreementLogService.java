package org.alnovel.services.access;

import java.util.List;
import java.util.Set;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for agreement log operations
 */
public interface AgreementLogService extends Service {

    /**
     * Accepts the agreement log for the given agreements
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void accept(Set<AgreementVO> agreements) throws FrameworkException;

    /**
     * Returns the pending agreements
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<AgreementVO> getPendingAgreements();

    /**
     * Lists the agreement log for the given locator
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<AgreementLogVO> list(UserLocatorVO locator);

    /**
     * Loads the agreement log with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AgreementLogVO load(Long id) throws EntityNotFoundException;
}
