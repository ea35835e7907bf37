package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.ReportExecutionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.ScheduledPaymentEntryVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentEntryVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentQuery;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentQuery;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for scheduled payment operations
 */
public interface ScheduledPaymentService extends Service {

    /**
     * Blocks the scheduled payment for the given dto
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void block(ScheduledPaymentActionDTO dto) throws FrameworkException;

    /**
     * Calculates the installments
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<ScheduledPaymentInstallmentDTO> calculateInstallments(CalculateInstallmentsDTO params) throws FrameworkException, ValidationException;

    /**
     * Calculates the installments receive
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<ScheduledPaymentInstallmentDTO> calculateInstallmentsReceive(CalculateInstallmentsDTO params) throws FrameworkException;

    /**
     * Cancels the scheduled payment for the given dto
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void cancel(ScheduledPaymentActionDTO dto) throws FrameworkException;

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ScheduledPaymentData getData(Long id) throws FrameworkException;

    /**
     * Performs the scheduled payment for the given dto
     */
    @Transaction(TransactionLevel.READ_WRITE)
    ScheduledPaymentVO perform(PerformScheduledPaymentDTO dto) throws FrameworkException;

    /**
     * Previews the scheduled payment for the given dto
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ScheduledPaymentPreviewVO preview(PerformScheduledPaymentDTO dto) throws FrameworkException;

    /**
     * Previews the receive
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ScheduledPaymentPreviewVO previewReceive(PerformScheduledPaymentDTO dto) throws FrameworkException, TransferException;

    /**
     * Prints the scheduled payment with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream print(Long id) throws FrameworkException, ReportExecutionException;

    /**
     * Prints the scheduled payments
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream printScheduledPayments(ScheduledPaymentQuery params);

    /**
     * Processes the installment
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long processInstallment(ScheduledPaymentInstallmentActionDTO dto) throws FrameworkException, TransferException;

    /**
     * Receives the scheduled payment for the given dto
     */
    @Transaction(TransactionLevel.READ_WRITE)
    ScheduledPaymentVO receive(PerformScheduledPaymentDTO dto) throws FrameworkException, TransferException;

    /**
     * Searches the scheduled payment for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<ScheduledPaymentEntryVO> search(ScheduledPaymentQuery params) throws FrameworkException;

    /**
     * Searches the installments
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<ScheduledPaymentInstallmentEntryVO> searchInstallments(ScheduledPaymentInstallmentQuery params) throws FrameworkException;

    /**
     * Settles the installment
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void settleInstallment(ScheduledPaymentInstallmentActionDTO dto) throws FrameworkException, TransferException;

    /**
     * Settles the remaining
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void settleRemaining(ScheduledPaymentActionDTO dto) throws FrameworkException, TransferException;

    /**
     * Unblocks the scheduled payment for the given dto
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void unblock(ScheduledPaymentActionDTO dto) throws FrameworkException;
}
