/*
 * Client-side proxy for the remote customOperationActionService. It inherits the create, read,
 * update and delete calls from CRUDRpcService, with CustomOperationActionDataParams as the data
 * params type. It adds a list of actions for one owner operation, sent through invoke with the
 * method name, the result classes and the callback.
 */
package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.operations.CustomOperationActionDTO;
import org.alnovel.model.system.operations.CustomOperationActionData;
import org.alnovel.model.system.operations.CustomOperationActionDataParams;
import org.alnovel.model.system.operations.CustomOperationActionVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the custom operation action service from the browser client
 */
public class CustomOperationActionRpcService extends CRUDRpcService<CustomOperationActionDTO, CustomOperationActionData, CustomOperationActionDataParams> {

    /**
     * The shared proxy, created lazily by get().
     */
    private static CustomOperationActionRpcService instance;

    /**
     * Returns the shared instance
     */
    public static CustomOperationActionRpcService get() {
        if (instance == null) {
            instance = new CustomOperationActionRpcService("customOperationActionService");
        }
        return instance;
    }

    protected CustomOperationActionRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the custom operation action for the given owner operation
     */
    public AlnovelRequest list(final CustomOperationVO ownerOperation, final RpcCallback<? super List<CustomOperationActionVO>> callback) {
        // List.class with CustomOperationActionVO.class as its element type, because the type
        // argument is erased at runtime. ownerOperation is the only argument sent.
        return invoke("list", List.class, CustomOperationActionVO.class, callback, ownerOperation);
    }
}
