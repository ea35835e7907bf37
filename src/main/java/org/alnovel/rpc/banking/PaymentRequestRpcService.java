/*
 * Exposes the payment request service to browser code through one shared client named
 * paymentRequestService. Its calls send a request, load data for payee and payer, preview and
 * accept, reschedule, change the expiration date, deny or cancel, and search. Several calls share
 * argument types: accept and reschedule both take AcceptPaymentRequestDTO and return a
 * PaymentRequestVO, and cancel and deny both take PaymentRequestActionDTO. Every method passes its
 * arguments to invoke in declared order and returns the AlnovelRequest from it.
 */
package org.alnovel.rpc.banking;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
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
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the payment request service from the browser client
 */
public class PaymentRequestRpcService extends RpcService {

    /**
     * Null until get() is first called; get() is its only writer.
     */
    private static PaymentRequestRpcService instance;

    /**
     * Returns the shared instance
     */
    public static PaymentRequestRpcService get() {
        if (instance == null) {
            // Built once with the name paymentRequestService; every later call returns this
            // object.
            instance = new PaymentRequestRpcService("paymentRequestService");
        }
        return instance;
    }

    protected PaymentRequestRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Accepts the payment request for the given params
     */
    public AlnovelRequest accept(final AcceptPaymentRequestDTO params, final RpcCallback<? super PaymentRequestVO> callback) {
        // Result class PaymentRequestVO with a null element class means a single object comes
        // back, the same type that send and reschedule return.
        return invoke("accept", PaymentRequestVO.class, null, callback, params);
    }

    /**
     * Cancels the payment request for the given params
     */
    public AlnovelRequest cancel(final PaymentRequestActionDTO params, final RpcCallback<? super Void> callback) {
        // Takes the same PaymentRequestActionDTO as deny, and only the remote method name differs,
        // so mixing up the two strings would swap the actions.
        return invoke("cancel", Void.class, null, callback, params);
    }

    /**
     * Changes the expiration date
     */
    public AlnovelRequest changeExpirationDate(final ChangePaymentRequestExpirationDateDTO params, final RpcCallback<? super Void> callback) {
        return invoke("changeExpirationDate", Void.class, null, callback, params);
    }

    /**
     * Denies the payment request for the given params
     */
    public AlnovelRequest deny(final PaymentRequestActionDTO params, final RpcCallback<? super Void> callback) {
        return invoke("deny", Void.class, null, callback, params);
    }

    /**
     * Returns the data
     */
    public AlnovelRequest getData(final Long id, final RpcCallback<? super PaymentRequestData> callback) {
        return invoke("getData", PaymentRequestData.class, null, callback, id);
    }

    /**
     * Returns the request data
     */
    public AlnovelRequest getRequestData(final InternalAccountOwner payee, final InternalAccountOwner payer, final TransferTypeVO paymentType, final RpcCallback<? super RequestPaymentData> callback) {
        // Arguments go in the order payee, payer, paymentType; payee and payer share the type
        // InternalAccountOwner, so swapping them compiles but sends the roles reversed.
        return invoke("getRequestData", RequestPaymentData.class, null, callback, payee, payer, paymentType);
    }

    /**
     * Returns the request payment payer data
     */
    public AlnovelRequest getRequestPaymentPayerData(final InternalAccountOwner payee, final InternalAccountOwner payer, final RpcCallback<? super RequestPaymentPayerData> callback) {
        // Uses the same payee-then-payer order as getRequestData, without a transfer type.
        return invoke("getRequestPaymentPayerData", RequestPaymentPayerData.class, null, callback, payee, payer);
    }

    /**
     * Returns the request payment type data
     */
    public AlnovelRequest getRequestPaymentTypeData(final InternalAccountOwner payee, final InternalAccountOwner payer, final TransferTypeVO transferTypeVO, final RpcCallback<? super RequestPaymentTypeData> callback) {
        // Takes the same three kinds of value as getRequestData, in the same order, but expects
        // RequestPaymentTypeData.
        return invoke("getRequestPaymentTypeData", RequestPaymentTypeData.class, null, callback, payee, payer, transferTypeVO);
    }

    /**
     * Returns the search overview data
     */
    public AlnovelRequest getSearchOverviewData(final RpcCallback<? super PaymentRequestSearchOverviewData> callback) {
        // Sends no arguments, so the request carries no input from this side.
        return invoke("getSearchOverviewData", PaymentRequestSearchOverviewData.class, null, callback);
    }

    /**
     * Previews the accept
     */
    public AlnovelRequest previewAccept(final PaymentRequestVO paymentRequestVO, final RpcCallback<? super AcceptPaymentRequestPreviewVO> callback) {
        // Takes an existing PaymentRequestVO rather than a DTO, and expects an
        // AcceptPaymentRequestPreviewVO.
        return invoke("previewAccept", AcceptPaymentRequestPreviewVO.class, null, callback, paymentRequestVO);
    }

    /**
     * Reschedules the payment request for the given params
     */
    public AlnovelRequest reschedule(final AcceptPaymentRequestDTO params, final RpcCallback<? super PaymentRequestVO> callback) {
        // Uses the same DTO and result type as accept; only the remote method name tells them
        // apart.
        return invoke("reschedule", PaymentRequestVO.class, null, callback, params);
    }

    /**
     * Searches the payment request for the given query
     */
    public AlnovelRequest search(final PaymentRequestQuery query, final RpcCallback<? super Page<PaymentRequestEntryVO>> callback) {
        return invoke("search", Page.class, PaymentRequestEntryVO.class, callback, query);
    }

    /**
     * Searches the overview
     */
    public AlnovelRequest searchOverview(final PaymentRequestOverviewQuery params, final RpcCallback<? super Page<PaymentRequestVO>> callback) {
        // Unlike search, whose page holds PaymentRequestEntryVO, this page holds full
        // PaymentRequestVO objects.
        return invoke("searchOverview", Page.class, PaymentRequestVO.class, callback, params);
    }

    /**
     * Sends the payment request for the given params
     */
    public AlnovelRequest send(final SendPaymentRequestDTO params, final RpcCallback<? super PaymentRequestVO> callback) {
        // Returns the request as a PaymentRequestVO, the same type that accept and reschedule
        // return.
        return invoke("send", PaymentRequestVO.class, null, callback, params);
    }
}
