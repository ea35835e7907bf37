/*
 * Exposes the external payment service to browser code through one shared client named
 * externalPaymentService. getExternalPaymentData and getExternalPaymentTypeData both take the
 * paying owner. preview and perform both take the same PerformExternalPaymentDTO, so one DTO can
 * be previewed and then performed unchanged. Each method forwards its arguments to invoke and
 * returns the resulting AlnovelRequest.
 */
package org.alnovel.rpc.banking;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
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
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the external payment service from the browser client
 */
public class ExternalPaymentRpcService extends RpcService {

    /**
     * Null until the first get() call; only get() assigns it.
     */
    private static ExternalPaymentRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ExternalPaymentRpcService get() {
        if (instance == null) {
            // Built once with the name externalPaymentService and reused by all later calls.
            instance = new ExternalPaymentRpcService("externalPaymentService");
        }
        return instance;
    }

    protected ExternalPaymentRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Cancels the external payment for the given params
     */
    public AlnovelRequest cancel(final ExternalPaymentActionDTO params, final RpcCallback<? super Void> callback) {
        // Void result, so on success the callback gets only null.
        return invoke("cancel", Void.class, null, callback, params);
    }

    /**
     * Returns the data
     */
    public AlnovelRequest getData(final Long id, final RpcCallback<? super ExternalPaymentData> callback) {
        // The id is sent boxed as a Long, so a null id is passed on as null rather than failing at
        // this point.
        return invoke("getData", ExternalPaymentData.class, null, callback, id);
    }

    /**
     * Returns the external payment data
     */
    public AlnovelRequest getExternalPaymentData(final InternalAccountOwner from, final RpcCallback<? super PerformExternalPaymentData> callback) {
        return invoke("getExternalPaymentData", PerformExternalPaymentData.class, null, callback, from);
    }

    /**
     * Returns the external payment type data
     */
    public AlnovelRequest getExternalPaymentTypeData(final InternalAccountOwner from, final TransferTypeVO transferTypeVO, final RpcCallback<? super PerformExternalPaymentTypeData> callback) {
        // Sends from and transferTypeVO in that order; it takes the same owner as
        // getExternalPaymentData plus a chosen transfer type.
        return invoke("getExternalPaymentTypeData", PerformExternalPaymentTypeData.class, null, callback, from, transferTypeVO);
    }

    /**
     * Performs the external payment for the given parameters
     */
    public AlnovelRequest perform(final PerformExternalPaymentDTO parameters, final RpcCallback<? super ExternalPaymentVO> callback) {
        // Takes the same PerformExternalPaymentDTO as preview, but expects the resulting
        // ExternalPaymentVO instead of a preview object.
        return invoke("perform", ExternalPaymentVO.class, null, callback, parameters);
    }

    /**
     * Previews the external payment for the given parameters
     */
    public AlnovelRequest preview(final PerformExternalPaymentDTO parameters, final RpcCallback<? super ExternalPaymentPreviewVO> callback) {
        return invoke("preview", ExternalPaymentPreviewVO.class, null, callback, parameters);
    }

    /**
     * Searches the external payment for the given query
     */
    public AlnovelRequest search(final ExternalPaymentQuery query, final RpcCallback<? super Page<ExternalPaymentEntryVO>> callback) {
        // Page.class with ExternalPaymentEntryVO.class describes the paged result; the query is
        // the only argument sent.
        return invoke("search", Page.class, ExternalPaymentEntryVO.class, callback, query);
    }
}
