package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.MaturityTableItemData;
import org.alnovel.model.banking.transactions.MaturityTableQuery;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.PerformPaymentToOwnerData;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;
import org.alnovel.model.banking.transactions.TransactionData;
import org.alnovel.model.banking.transactions.TransactionEntryVO;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for transaction operations
 */
public interface TransactionService extends Service {

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransactionData getData(TransactionVO vo) throws FrameworkException;

    /**
     * Returns the maturity table
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<MaturityTableItemData> getMaturityTable(MaturityTableQuery query);

    /**
     * Returns the payment data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PerformPaymentData getPaymentData(InternalAccountOwner from, InternalAccountOwner to, TransferTypeVO paymentType) throws FrameworkException;

    /**
     * Returns the payment to owner data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PerformPaymentToOwnerData getPaymentToOwnerData(InternalAccountOwner from, InternalAccountOwner to, TransferTypeVO transferType) throws FrameworkException;

    /**
     * Returns the payment type data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PerformPaymentTypeData getPaymentTypeData(InternalAccountOwner from, InternalAccountOwner to, TransferTypeVO transferTypeVO) throws FrameworkException;

    /**
     * Returns the receive payment data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ReceivePaymentData getReceivePaymentData() throws FrameworkException;

    /**
     * Returns the receive payment from user data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ReceivePaymentFromUserData getReceivePaymentFromUserData(UserLocatorVO locator, TransferTypeVO paymentType) throws FrameworkException;

    /**
     * Returns the receive payment type data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PerformPaymentTypeData getReceivePaymentTypeData(UserLocatorVO locator, TransferTypeVO transferTypeVO) throws FrameworkException;

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransactionSearchData getSearchData(InternalAccountOwner owner) throws FrameworkException;

    /**
     * Loads the transaction with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransactionVO load(Long id) throws FrameworkException;

    /**
     * Loads the transaction by transaction number
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransactionVO loadByTransactionNumber(String transactionNumber) throws FrameworkException;

    /**
     * Prints the transaction with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream print(Long id) throws FrameworkException;

    /**
     * Requests new OTP for receive
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void requestNewOTPForReceive(PerformInternalTransactionDTO parameters, SendMedium medium) throws FrameworkException, SmsSendingException;

    /**
     * Searches the transaction for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<TransactionEntryVO> search(TransactionQuery query) throws FrameworkException;
}
