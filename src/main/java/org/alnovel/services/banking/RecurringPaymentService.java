package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.ReportExecutionException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.FailedOccurrenceActionDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentActionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.RecurringPaymentEntryVO;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.RecurringPaymentQuery;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for recurring payment operations
 */
public interface RecurringPaymentService extends Service {

    /**
     * Cancels the recurring payment for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void cancel(RecurringPaymentActionDTO params) throws FrameworkException;

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RecurringPaymentData getData(Long id) throws FrameworkException;

    /**
     * Performs the recurring payment for the given parameters
     */
    @Transaction(TransactionLevel.READ_WRITE)
    RecurringPaymentVO perform(PerformRecurringPaymentDTO parameters) throws FrameworkException;

    /**
     * Previews the recurring payment for the given parameters
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RecurringPaymentPreviewVO preview(PerformRecurringPaymentDTO parameters) throws FrameworkException;

    /**
     * Previews the receive
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RecurringPaymentPreviewVO previewReceive(PerformRecurringPaymentDTO parameters) throws FrameworkException, TransferException;

    /**
     * Prints the recurring payment with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream print(Long id) throws FrameworkException, ReportExecutionException;

    /**
     * Prints the recurring payments
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream printRecurringPayments(RecurringPaymentQuery query);

    /**
     * Processes the failure
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long processFailure(FailedOccurrenceActionDTO params) throws FrameworkException;

    /**
     * Receives the recurring payment for the given parameters
     */
    @Transaction(TransactionLevel.READ_WRITE)
    RecurringPaymentVO receive(PerformRecurringPaymentDTO parameters) throws FrameworkException, TransferException;

    /**
     * Searches the recurring payment for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<RecurringPaymentEntryVO> search(RecurringPaymentQuery query) throws FrameworkException;
}
