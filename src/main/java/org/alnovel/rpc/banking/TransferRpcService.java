package org.alnovel.rpc.banking;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transfers.TransferData;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the transfer service from the browser client
 */
public class TransferRpcService extends RpcService {

    /**
     * Shared instance created lazily. All callers reach the transfer service through it.
     */
    private static TransferRpcService instance;

    /**
     * Returns the shared instance
     */
    public static TransferRpcService get() {
        if (instance == null) {
            instance = new TransferRpcService("transferService");
        }
        return instance;
    }

    protected TransferRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the data
     */
    public AlnovelRequest getData(final TransferVO params, final RpcCallback<? super TransferData> callback) {
        // Takes a whole TransferVO rather than an id, unlike load below.
        return invoke("getData", TransferData.class, null, callback, params);
    }

    /**
     * Loads the transfer with the given id
     */
    public AlnovelRequest load(final Long id, final RpcCallback<? super TransferVO> callback) {
        // Looks up by numeric id. loadByTransactionNumber returns the same TransferVO type but is
        // keyed by a string.
        return invoke("load", TransferVO.class, null, callback, id);
    }

    /**
     * Loads the transfer by transaction number
     */
    public AlnovelRequest loadByTransactionNumber(final String transactionNumber, final RpcCallback<? super TransferVO> callback) {
        return invoke("loadByTransactionNumber", TransferVO.class, null, callback, transactionNumber);
    }
}
