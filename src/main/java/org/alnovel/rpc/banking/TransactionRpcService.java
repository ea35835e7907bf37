/*
 * Wraps the remote transaction service for the browser client. Its methods fetch the data behind
 * payment and receive-payment screens, load single transactions, search maturity tables and
 * request a new OTP. Each one forwards its arguments in order to invoke, together with the remote
 * method name, the result class, an element class and the callback. The element class is set only
 * for the Page result of getMaturityTable and is null for every single-object result. One shared
 * instance is handed out by get.
 */
package org.alnovel.rpc.banking;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.MaturityTableItemData;
import org.alnovel.model.banking.transactions.MaturityTableQuery;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.PerformPaymentToOwnerData;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the transaction service from the browser client
 */
public class TransactionRpcService extends RpcService {

    /**
     * Null until get first runs, then reused for every later call.
     */
    private static TransactionRpcService instance;

    /**
     * Returns the shared instance
     */
    public static TransactionRpcService get() {
        // Creates the instance lazily, naming the remote service "transactionService".
        if (instance == null) {
            instance = new TransactionRpcService("transactionService");
        }
        return instance;
    }

    /**
     * Protected so that subclasses can supply a different service name to RpcService.
     */
    protected TransactionRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the maturity table
     */
    public AlnovelRequest getMaturityTable(final MaturityTableQuery query, final RpcCallback<? super Page<MaturityTableItemData>> callback) {
        // The Page result comes with MaturityTableItemData.class because the raw Page.class cannot
        // say what the page contains.
        return invoke("getMaturityTable", Page.class, MaturityTableItemData.class, callback, query);
    }

    /**
     * Returns the payment data
     */
    public AlnovelRequest getPaymentData(final InternalAccountOwner from, final InternalAccountOwner to, final TransferTypeVO paymentType, final RpcCallback<? super PerformPaymentData> callback) {
        // Sends from, to and paymentType as three positional arguments; swapping from and to would
        // swap the payer and the payee on the server side.
        return invoke("getPaymentData", PerformPaymentData.class, null, callback, from, to, paymentType);
    }

    /**
     * Returns the payment to owner data
     */
    public AlnovelRequest getPaymentToOwnerData(final InternalAccountOwner from, final InternalAccountOwner to, final TransferTypeVO transferType, final RpcCallback<? super PerformPaymentToOwnerData> callback) {
        // Takes the same three positional arguments as getPaymentData but calls a different remote
        // method and returns PerformPaymentToOwnerData.
        return invoke("getPaymentToOwnerData", PerformPaymentToOwnerData.class, null, callback, from, to, transferType);
    }

    /**
     * Returns the payment type data
     */
    public AlnovelRequest getPaymentTypeData(final InternalAccountOwner from, final InternalAccountOwner to, final TransferTypeVO transferTypeVO, final RpcCallback<? super PerformPaymentTypeData> callback) {
        // The result type PerformPaymentTypeData is also used by getReceivePaymentTypeData, so one
        // callback type can serve both.
        return invoke("getPaymentTypeData", PerformPaymentTypeData.class, null, callback, from, to, transferTypeVO);
    }

    /**
     * Returns the receive payment data
     */
    public AlnovelRequest getReceivePaymentData(final RpcCallback<? super ReceivePaymentData> callback) {
        // Sends no arguments besides the callback.
        return invoke("getReceivePaymentData", ReceivePaymentData.class, null, callback);
    }

    /**
     * Returns the receive payment from user data
     */
    public AlnovelRequest getReceivePaymentFromUserData(final UserLocatorVO locator, final TransferTypeVO paymentType, final RpcCallback<? super ReceivePaymentFromUserData> callback) {
        // Identifies the paying user by a UserLocatorVO rather than an InternalAccountOwner, and
        // sends the locator first and the payment type second.
        return invoke("getReceivePaymentFromUserData", ReceivePaymentFromUserData.class, null, callback, locator, paymentType);
    }

    /**
     * Returns the receive payment type data
     */
    public AlnovelRequest getReceivePaymentTypeData(final UserLocatorVO locator, final TransferTypeVO transferTypeVO, final RpcCallback<? super PerformPaymentTypeData> callback) {
        // Same argument shape as getReceivePaymentFromUserData but yields PerformPaymentTypeData.
        return invoke("getReceivePaymentTypeData", PerformPaymentTypeData.class, null, callback, locator, transferTypeVO);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final InternalAccountOwner owner, final RpcCallback<? super TransactionSearchData> callback) {
        return invoke("getSearchData", TransactionSearchData.class, null, callback, owner);
    }

    /**
     * Loads the transaction with the given id
     */
    public AlnovelRequest load(final Long id, final RpcCallback<? super TransactionVO> callback) {
        // The id is a boxed Long and is passed to invoke as is.
        return invoke("load", TransactionVO.class, null, callback, id);
    }

    /**
     * Loads the transaction by transaction number
     */
    public AlnovelRequest loadByTransactionNumber(final String transactionNumber, final RpcCallback<? super TransactionVO> callback) {
        // Returns the same TransactionVO as load but looks it up by number string instead of id.
        return invoke("loadByTransactionNumber", TransactionVO.class, null, callback, transactionNumber);
    }

    /**
     * Requests new OTP for receive
     */
    public AlnovelRequest requestNewOTPForReceive(final PerformInternalTransactionDTO parameters, final SendMedium medium, final RpcCallback<? super Void> callback) {
        // Sends the transaction parameters and the send medium as two arguments; the Void result
        // means the callback only learns that the call finished.
        return invoke("requestNewOTPForReceive", Void.class, null, callback, parameters, medium);
    }
}
