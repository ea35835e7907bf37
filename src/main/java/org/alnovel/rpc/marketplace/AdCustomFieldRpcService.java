/*
 * Shared client proxy for the "adCustomFieldService" remote service, built lazily by get() and
 * typed on the superclass with the ad custom field DTO, the data class and Void. Its own list call
 * sends no arguments and expects a list of CustomFieldVO.
 */
package org.alnovel.rpc.marketplace;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.fields.AdCustomFieldDTO;
import org.alnovel.model.marketplace.fields.AdCustomFieldData;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.rpc.system.BaseCustomFieldRpcService;

/**
 * Calls the ad custom field service from the browser client
 */
public class AdCustomFieldRpcService extends BaseCustomFieldRpcService<AdCustomFieldDTO, AdCustomFieldData, Void> {

    private static AdCustomFieldRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AdCustomFieldRpcService get() {
        if (instance == null) {
            instance = new AdCustomFieldRpcService("adCustomFieldService");
        }
        return instance;
    }

    protected AdCustomFieldRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the ad custom field entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<CustomFieldVO>> callback) {
        // No arguments follow the callback; List.class with CustomFieldVO.class as element class
        // restores the erased list element type.
        return invoke("list", List.class, CustomFieldVO.class, callback);
    }
}
