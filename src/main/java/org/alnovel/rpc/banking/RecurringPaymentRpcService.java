/*
 * Exposes the recurring payment service to browser code through one shared client named
 * recurringPaymentService. preview, perform, previewReceive and receive all take a
 * PerformRecurringPaymentDTO. cancel and processFailure each take their own action DTO, and search
 * returns pages of entries. Each method forwards its arguments to invoke and returns the
 * AlnovelRequest from it.
 */
package org.alnovel.rpc.banking;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactions.FailedOccurrenceActionDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentActionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.RecurringPaymentEntryVO;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.RecurringPaymentQuery;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the recurring payment service from the browser client
 */
public class RecurringPaymentRpcService extends RpcService {

    /**
     * Null until the first get() call; get() is its only writer.
     */
    private static RecurringPaymentRpcService instance;

    /**
     * Returns the shared instance
     */
    public static RecurringPaymentRpcService get() {
        if (instance == null) {
            // Built once with the name recurringPaymentService; later calls return this object.
            instance = new RecurringPaymentRpcService("recurringPaymentService");
        }
        return instance;
    }

    protected RecurringPaymentRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Cancels the recurring payment for the given params
     */
    public AlnovelRequest cancel(final RecurringPaymentActionDTO params, final RpcCallback<? super Void> callback) {
        // Void result, so the callback receives only null on success.
        return invoke("cancel", Void.class, null, callback, params);
    }

    /**
     * Returns the data
     */
    public AlnovelRequest getData(final Long id, final RpcCallback<? super RecurringPaymentData> callback) {
        // Loads data by a boxed Long id, sent as the only argument.
        return invoke("getData", RecurringPaymentData.class, null, callback, id);
    }

    /**
     * Performs the recurring payment for the given parameters
     */
    public AlnovelRequest perform(final PerformRecurringPaymentDTO parameters, final RpcCallback<? super RecurringPaymentVO> callback) {
        // Same DTO as preview, but expects the RecurringPaymentVO rather than a preview.
        return invoke("perform", RecurringPaymentVO.class, null, callback, parameters);
    }

    /**
     * Previews the recurring payment for the given parameters
     */
    public AlnovelRequest preview(final PerformRecurringPaymentDTO parameters, final RpcCallback<? super RecurringPaymentPreviewVO> callback) {
        return invoke("preview", RecurringPaymentPreviewVO.class, null, callback, parameters);
    }

    /**
     * Previews the receive
     */
    public AlnovelRequest previewReceive(final PerformRecurringPaymentDTO parameters, final RpcCallback<? super RecurringPaymentPreviewVO> callback) {
        // Shares the RecurringPaymentPreviewVO result with preview; only the remote method name
        // differs.
        return invoke("previewReceive", RecurringPaymentPreviewVO.class, null, callback, parameters);
    }

    /**
     * Processes the failure
     */
    public AlnovelRequest processFailure(final FailedOccurrenceActionDTO params, final RpcCallback<? super Long> callback) {
        // Takes a FailedOccurrenceActionDTO and expects a Long back, the same result type that
        // processInstallment uses.
        return invoke("processFailure", Long.class, null, callback, params);
    }

    /**
     * Receives the recurring payment for the given parameters
     */
    public AlnovelRequest receive(final PerformRecurringPaymentDTO parameters, final RpcCallback<? super RecurringPaymentVO> callback) {
        return invoke("receive", RecurringPaymentVO.class, null, callback, parameters);
    }

    /**
     * Searches the recurring payment for the given query
     */
    public AlnovelRequest search(final RecurringPaymentQuery query, final RpcCallback<? super Page<RecurringPaymentEntryVO>> callback) {
        // Page.class with RecurringPaymentEntryVO.class describes the paged result the callback
        // expects.
        return invoke("search", Page.class, RecurringPaymentEntryVO.class, callback, query);
    }
}
