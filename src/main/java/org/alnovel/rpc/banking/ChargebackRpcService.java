package org.alnovel.rpc.banking;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transfers.TransferActionDTO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the chargeback service from the browser client
 */
public class ChargebackRpcService extends RpcService {

    /**
     * Shared by all callers through get() and built on first use.
     */
    private static ChargebackRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ChargebackRpcService get() {
        if (instance == null) {
            instance = new ChargebackRpcService("chargebackService");
        }
        return instance;
    }

    protected ChargebackRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Charges back the chargeback for the given params
     */
    public AlnovelRequest chargeback(final TransferActionDTO params, final RpcCallback<? super Long> callback) {
        // A plain Long result has no type argument, so the element class is null.
        return invoke("chargeback", Long.class, null, callback, params);
    }
}
