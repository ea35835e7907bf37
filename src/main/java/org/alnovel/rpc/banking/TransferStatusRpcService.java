/*
 * Wraps the remote transfer status service for the browser client. It extends CRUDRpcService with
 * TransferStatusDTO, TransferStatusData and TransferStatusFlowVO, and adds a status change and a
 * per-flow listing. Both forward through invoke, and get hands out one shared instance.
 */
package org.alnovel.rpc.banking;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transferstatus.ChangeTransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusData;
import org.alnovel.model.banking.transferstatus.TransferStatusDetailedVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the transfer status service from the browser client
 */
public class TransferStatusRpcService extends CRUDRpcService<TransferStatusDTO, TransferStatusData, TransferStatusFlowVO> {

    /**
     * Null until get first runs, then the shared instance.
     */
    private static TransferStatusRpcService instance;

    /**
     * Returns the shared instance
     */
    public static TransferStatusRpcService get() {
        // Created lazily under the "transferStatusService" name.
        if (instance == null) {
            instance = new TransferStatusRpcService("transferStatusService");
        }
        return instance;
    }

    protected TransferStatusRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Changes the status
     */
    public AlnovelRequest changeStatus(final ChangeTransferStatusDTO params, final RpcCallback<? super Void> callback) {
        // Sends one ChangeTransferStatusDTO, and the Void result means the callback only signals
        // completion.
        return invoke("changeStatus", Void.class, null, callback, params);
    }

    /**
     * Lists the transfer status for the given transfer status flow VO
     */
    public AlnovelRequest list(final TransferStatusFlowVO transferStatusFlowVO, final RpcCallback<? super List<TransferStatusDetailedVO>> callback) {
        // Lists the statuses of a single flow, passed as its one argument, and gives
        // TransferStatusDetailedVO as the List's element class.
        return invoke("list", List.class, TransferStatusDetailedVO.class, callback, transferStatusFlowVO);
    }
}
