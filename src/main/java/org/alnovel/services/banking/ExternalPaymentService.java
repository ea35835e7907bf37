package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.ExternalPaymentActionDTO;
import org.alnovel.model.banking.transactions.ExternalPaymentData;
import org.alnovel.model.banking.transactions.ExternalPaymentEntryVO;
import org.alnovel.model.banking.transactions.ExternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ExternalPaymentQuery;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentDTO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentData;
import org.alnovel.model.banking.transactions.PerformExternalPaymentTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for external payment operations
 */
public interface ExternalPaymentService extends Service {

    /**
     * Cancels the external payment for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void cancel(ExternalPaymentActionDTO params);

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ExternalPaymentData getData(Long id) throws FrameworkException;

    /**
     * Returns the external payment data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PerformExternalPaymentData getExternalPaymentData(InternalAccountOwner from);

    /**
     * Returns the external payment type data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PerformExternalPaymentTypeData getExternalPaymentTypeData(InternalAccountOwner from, TransferTypeVO transferTypeVO) throws FrameworkException;

    /**
     * Performs the external payment for the given parameters
     */
    @Transaction(TransactionLevel.READ_WRITE)
    ExternalPaymentVO perform(PerformExternalPaymentDTO parameters) throws FrameworkException, TransferException, PasswordException;

    /**
     * Previews the external payment for the given parameters
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ExternalPaymentPreviewVO preview(PerformExternalPaymentDTO parameters) throws FrameworkException;

    /**
     * Searches the external payment for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<ExternalPaymentEntryVO> search(ExternalPaymentQuery query) throws FrameworkException;
}
