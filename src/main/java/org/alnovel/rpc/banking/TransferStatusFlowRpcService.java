/*
 * Wraps the remote transfer status flow service for the browser client. It extends CRUDRpcService
 * with TransferStatusFlowDTO, TransferStatusFlowData and Void, and adds one call that lists all
 * flows. get hands out one shared instance.
 */
package org.alnovel.rpc.banking;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowData;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the transfer status flow service from the browser client
 */
public class TransferStatusFlowRpcService extends CRUDRpcService<TransferStatusFlowDTO, TransferStatusFlowData, Void> {

    /**
     * Holds the shared instance once get has created it.
     */
    private static TransferStatusFlowRpcService instance;

    /**
     * Returns the shared instance
     */
    public static TransferStatusFlowRpcService get() {
        // Creates the instance lazily with the "transferStatusFlowService" name.
        if (instance == null) {
            instance = new TransferStatusFlowRpcService("transferStatusFlowService");
        }
        return instance;
    }

    protected TransferStatusFlowRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the transfer status flow entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<TransferStatusFlowVO>> callback) {
        // Sends no arguments and passes TransferStatusFlowVO.class so invoke knows the List's
        // element type.
        return invoke("list", List.class, TransferStatusFlowVO.class, callback);
    }
}
