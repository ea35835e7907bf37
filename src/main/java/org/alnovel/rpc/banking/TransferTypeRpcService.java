/*
 * Wraps the remote transfer type service for the browser client. It extends CRUDRpcService with
 * TransferTypeDTO, TransferTypeData and TransferTypeDataParams, and adds a paged search that
 * forwards through invoke. get hands out one shared instance.
 */
package org.alnovel.rpc.banking;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transfertypes.TransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDataParams;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the transfer type service from the browser client
 */
public class TransferTypeRpcService extends CRUDRpcService<TransferTypeDTO, TransferTypeData, TransferTypeDataParams> {

    /**
     * Holds the shared instance after the first get.
     */
    private static TransferTypeRpcService instance;

    /**
     * Returns the shared instance
     */
    public static TransferTypeRpcService get() {
        if (instance == null) {
            // Creates the instance lazily, named "transferTypeService".
            instance = new TransferTypeRpcService("transferTypeService");
        }
        return instance;
    }

    protected TransferTypeRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Searches the transfer type for the given params
     */
    public AlnovelRequest search(final TransferTypeQuery params, final RpcCallback<? super Page<TransferTypeVO>> callback) {
        // Page.class is raw, so TransferTypeVO.class is passed to name what each page entry is.
        return invoke("search", Page.class, TransferTypeVO.class, callback, params);
    }
}
