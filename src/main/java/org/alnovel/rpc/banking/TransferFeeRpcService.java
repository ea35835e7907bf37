/*
 * Wraps the remote transfer fee service for the browser client. It extends CRUDRpcService with the
 * type arguments TransferFeeDTO, TransferFeeData and TransferTypeVO, and adds two list calls that
 * forward through invoke. get hands out one shared instance.
 */
package org.alnovel.rpc.banking;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transferfees.TransferFeeDTO;
import org.alnovel.model.banking.transferfees.TransferFeeData;
import org.alnovel.model.banking.transferfees.TransferFeeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the transfer fee service from the browser client
 */
public class TransferFeeRpcService extends CRUDRpcService<TransferFeeDTO, TransferFeeData, TransferTypeVO> {

    /**
     * Holds the shared instance and stays null until get first runs.
     */
    private static TransferFeeRpcService instance;

    /**
     * Returns the shared instance
     */
    public static TransferFeeRpcService get() {
        // Creates the instance lazily under the "transferFeeService" name.
        if (instance == null) {
            instance = new TransferFeeRpcService("transferFeeService");
        }
        return instance;
    }

    protected TransferFeeRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the transfer fee for the given transfer type
     */
    public AlnovelRequest list(final TransferTypeVO transferType, final RpcCallback<? super List<TransferFeeVO>> callback) {
        // The element class TransferFeeVO.class tells invoke what the List holds, since the raw
        // List.class does not.
        return invoke("list", List.class, TransferFeeVO.class, callback, transferType);
    }

    /**
     * Lists the possible generated transfer types
     */
    public AlnovelRequest listPossibleGeneratedTransferTypes(final TransferFeeDTO params, final RpcCallback<? super List<TransferTypeWithCurrencyVO>> callback) {
        // Sends a whole TransferFeeDTO as its single argument and yields a List of
        // TransferTypeWithCurrencyVO.
        return invoke("listPossibleGeneratedTransferTypes", List.class, TransferTypeWithCurrencyVO.class, callback, params);
    }
}
