package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.ReportExecutionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.PaymentBarcodeParams;
import org.alnovel.model.banking.transactions.PaymentData;
import org.alnovel.model.banking.transactions.PaymentEntryVO;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentQuery;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for payment operations
 */
public interface PaymentService extends Service {

    /**
     * Returns a barcode for the payment for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream barcode(PaymentBarcodeParams params) throws FrameworkException;

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PaymentData getData(Long id) throws FrameworkException;

    /**
     * Performs the payment for the given parameters
     */
    @Transaction(TransactionLevel.READ_WRITE)
    PaymentVO perform(PerformPaymentDTO parameters) throws FrameworkException, TransferException, ValidationException, PasswordException;

    /**
     * Previews the payment for the given parameters
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PaymentPreviewVO preview(PerformPaymentDTO parameters) throws FrameworkException, ValidationException;

    /**
     * Previews the receive
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PaymentPreviewVO previewReceive(PerformPaymentDTO parameters) throws FrameworkException, TransferException;

    /**
     * Prints the payment with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream print(Long id) throws FrameworkException, ReportExecutionException;

    /**
     * Receives the payment for the given parameters
     */
    @Transaction(TransactionLevel.READ_WRITE)
    PaymentVO receive(PerformPaymentDTO parameters) throws FrameworkException, TransferException;

    /**
     * Searches the payment for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<PaymentEntryVO> search(PaymentQuery query) throws FrameworkException;
}
