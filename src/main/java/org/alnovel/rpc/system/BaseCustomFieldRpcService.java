package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the base custom field service from the browser client
 */
public abstract class BaseCustomFieldRpcService<DTO extends CustomFieldDTO, D extends CustomFieldData<DTO>, DP> extends CRUDRpcService<DTO, D, DP> {

    /**
     * The type parameters pass straight to CRUDRpcService; D must be CustomFieldData over the same
     * DTO type.
     */
    protected BaseCustomFieldRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Saves the order of the custom fields with the given ids
     */
    public AlnovelRequest saveOrder(final List<Long> customFieldIds, final RpcCallback<? super Void> callback) {
        // The ids are sent in list order as one argument.
        return invoke("saveOrder", Void.class, null, callback, customFieldIds);
    }
}
