/*
 * Client-side proxy for the remote customOperationFieldService. It inherits the create, read,
 * update and delete calls and saveOrder from BaseCustomFieldRpcService, with CustomOperationVO as
 * the data params type, and adds a list of fields for one custom operation.
 */
package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operationfields.CustomOperationFieldDTO;
import org.alnovel.model.system.operationfields.CustomOperationFieldData;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * Calls the custom operation field service from the browser client
 */
public class CustomOperationFieldRpcService extends BaseCustomFieldRpcService<CustomOperationFieldDTO, CustomOperationFieldData, CustomOperationVO> {

    /**
     * Set on the first get() call and returned to every later caller.
     */
    private static CustomOperationFieldRpcService instance;

    /**
     * Returns the shared instance
     */
    public static CustomOperationFieldRpcService get() {
        if (instance == null) {
            instance = new CustomOperationFieldRpcService("customOperationFieldService");
        }
        return instance;
    }

    protected CustomOperationFieldRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the custom operation field for the given cusom operation VO
     */
    public AlnovelRequest list(final CustomOperationVO cusomOperationVO, final RpcCallback<? super List<CustomFieldVO>> callback) {
        // The elements come back as CustomFieldVO, which matches the callback's
        // List<CustomFieldVO>. cusomOperationVO is the only argument sent.
        return invoke("list", List.class, CustomFieldVO.class, callback, cusomOperationVO);
    }
}
