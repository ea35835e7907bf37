package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.PaymentRequestSearchOverviewData;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestPreviewVO;
import org.alnovel.model.banking.transactions.ChangePaymentRequestExpirationDateDTO;
import org.alnovel.model.banking.transactions.PaymentRequestActionDTO;
import org.alnovel.model.banking.transactions.PaymentRequestData;
import org.alnovel.model.banking.transactions.PaymentRequestEntryVO;
import org.alnovel.model.banking.transactions.PaymentRequestOverviewQuery;
import org.alnovel.model.banking.transactions.PaymentRequestQuery;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.RequestPaymentData;
import org.alnovel.model.banking.transactions.RequestPaymentPayerData;
import org.alnovel.model.banking.transactions.RequestPaymentTypeData;
import org.alnovel.model.banking.transactions.SendPaymentRequestDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for payment request operations
 */
public interface PaymentRequestService extends Service {

    /**
     * Accepts the payment request for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    PaymentRequestVO accept(AcceptPaymentRequestDTO params) throws FrameworkException;

    /**
     * Cancels the payment request for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void cancel(PaymentRequestActionDTO params) throws FrameworkException;

    /**
     * Changes the expiration date
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void changeExpirationDate(ChangePaymentRequestExpirationDateDTO params) throws FrameworkException;

    /**
     * Denies the payment request for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void deny(PaymentRequestActionDTO params) throws FrameworkException;

    /**
     * Exports the payment requests to CSV
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream exportPaymentRequestsToCSV(PaymentRequestOverviewQuery query);

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PaymentRequestData getData(Long id) throws FrameworkException;

    /**
     * Returns the request data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RequestPaymentData getRequestData(InternalAccountOwner payee, InternalAccountOwner payer, TransferTypeVO paymentType) throws FrameworkException;

    /**
     * Returns the request payment payer data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RequestPaymentPayerData getRequestPaymentPayerData(InternalAccountOwner payee, InternalAccountOwner payer) throws FrameworkException;

    /**
     * Returns the request payment type data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RequestPaymentTypeData getRequestPaymentTypeData(InternalAccountOwner payee, InternalAccountOwner payer, TransferTypeVO transferTypeVO) throws FrameworkException;

    /**
     * Returns the search overview data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PaymentRequestSearchOverviewData getSearchOverviewData() throws FrameworkException;

    /**
     * Previews the accept
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AcceptPaymentRequestPreviewVO previewAccept(PaymentRequestVO paymentRequestVO) throws FrameworkException;

    /**
     * Reschedules the payment request for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    PaymentRequestVO reschedule(AcceptPaymentRequestDTO params) throws FrameworkException;

    /**
     * Searches the payment request for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<PaymentRequestEntryVO> search(PaymentRequestQuery query) throws FrameworkException;

    /**
     * Searches the overview
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<PaymentRequestVO> searchOverview(PaymentRequestOverviewQuery params) throws FrameworkException;

    /**
     * Sends the payment request for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    PaymentRequestVO send(SendPaymentRequestDTO params) throws FrameworkException;
}
