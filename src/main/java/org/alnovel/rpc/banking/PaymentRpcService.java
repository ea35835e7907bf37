/*
 * Exposes the payment service to browser code through one shared client named paymentService.
 * preview, perform, previewReceive and receive all take a PerformPaymentDTO, so the same DTO can
 * be previewed and then carried out on either the pay or the receive side. getData loads a payment
 * by its id.
 */
package org.alnovel.rpc.banking;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactions.PaymentData;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the payment service from the browser client
 */
public class PaymentRpcService extends RpcService {

    /**
     * Null until get() first runs; only get() assigns it.
     */
    private static PaymentRpcService instance;

    /**
     * Returns the shared instance
     */
    public static PaymentRpcService get() {
        if (instance == null) {
            // Created once with the name paymentService and returned to every later caller.
            instance = new PaymentRpcService("paymentService");
        }
        return instance;
    }

    protected PaymentRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the data
     */
    public AlnovelRequest getData(final Long id, final RpcCallback<? super PaymentData> callback) {
        return invoke("getData", PaymentData.class, null, callback, id);
    }

    /**
     * Performs the payment for the given parameters
     */
    public AlnovelRequest perform(final PerformPaymentDTO parameters, final RpcCallback<? super PaymentVO> callback) {
        return invoke("perform", PaymentVO.class, null, callback, parameters);
    }

    /**
     * Previews the payment for the given parameters
     */
    public AlnovelRequest preview(final PerformPaymentDTO parameters, final RpcCallback<? super PaymentPreviewVO> callback) {
        // Shares its DTO with perform, but expects a PaymentPreviewVO, the same result type as
        // previewReceive.
        return invoke("preview", PaymentPreviewVO.class, null, callback, parameters);
    }

    /**
     * Previews the receive
     */
    public AlnovelRequest previewReceive(final PerformPaymentDTO parameters, final RpcCallback<? super PaymentPreviewVO> callback) {
        return invoke("previewReceive", PaymentPreviewVO.class, null, callback, parameters);
    }

    /**
     * Receives the payment for the given parameters
     */
    public AlnovelRequest receive(final PerformPaymentDTO parameters, final RpcCallback<? super PaymentVO> callback) {
        // Same DTO and PaymentVO result as perform; only the remote method name receive differs.
        return invoke("receive", PaymentVO.class, null, callback, parameters);
    }
}
