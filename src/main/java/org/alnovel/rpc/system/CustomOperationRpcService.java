/*
 * Client-side proxy for the remote customOperationService. It inherits the create, read, update
 * and delete calls from CRUDRpcService, with Void as the data params type. It adds a run-data
 * lookup, a list of all operations and an order save. Each method passes invoke the remote method
 * name, the result classes and the callback, and returns the AlnovelRequest.
 */
package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.operations.CustomOperationDTO;
import org.alnovel.model.system.operations.CustomOperationData;
import org.alnovel.model.system.operations.CustomOperationResultVO;
import org.alnovel.model.system.operations.RunCustomOperationData;
import org.alnovel.model.system.operations.RunCustomOperationDataParams;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the custom operation service from the browser client
 */
public class CustomOperationRpcService extends CRUDRpcService<CustomOperationDTO, CustomOperationData, Void> {

    /**
     * The shared proxy, filled lazily by get().
     */
    private static CustomOperationRpcService instance;

    /**
     * Returns the shared instance
     */
    public static CustomOperationRpcService get() {
        if (instance == null) {
            instance = new CustomOperationRpcService("customOperationService");
        }
        return instance;
    }

    protected CustomOperationRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the run data
     */
    public AlnovelRequest getRunData(final RunCustomOperationDataParams params, final RpcCallback<? super RunCustomOperationData> callback) {
        // params is the only argument sent, and one RunCustomOperationData comes back, so the
        // element class is null.
        return invoke("getRunData", RunCustomOperationData.class, null, callback, params);
    }

    /**
     * Lists the custom operation entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<CustomOperationResultVO>> callback) {
        // No arguments are sent. List.class is the raw type and CustomOperationResultVO.class its
        // element type, because the type argument is erased at runtime.
        return invoke("list", List.class, CustomOperationResultVO.class, callback);
    }

    /**
     * Saves the order
     */
    public AlnovelRequest saveOrder(final List<Long> ids, final RpcCallback<? super Void> callback) {
        // The id list goes as one argument, and the result is Void, so the callback gets only
        // null.
        return invoke("saveOrder", Void.class, null, callback, ids);
    }
}
