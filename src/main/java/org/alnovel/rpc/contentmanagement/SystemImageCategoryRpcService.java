/*
 * Gives browser code one shared client for the remote system image category service, with CRUD
 * calls whose third type argument is Void, plus a listing call and a call that saves an order from
 * a list of ids.
 */
package org.alnovel.rpc.contentmanagement;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryDTO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryData;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the system image category service from the browser client
 */
public class SystemImageCategoryRpcService extends CRUDRpcService<SystemImageCategoryDTO, SystemImageCategoryData, Void> {

    private static SystemImageCategoryRpcService instance;

    /**
     * Returns the shared instance
     */
    public static SystemImageCategoryRpcService get() {
        if (instance == null) {
            instance = new SystemImageCategoryRpcService("systemImageCategoryService");
        }
        return instance;
    }

    protected SystemImageCategoryRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the system image category entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<SystemImageCategoryVO>> callback) {
        // No arguments follow the callback; SystemImageCategoryVO.class is passed because
        // List.class alone cannot carry the element type.
        return invoke("list", List.class, SystemImageCategoryVO.class, callback);
    }

    /**
     * Saves the order
     */
    public AlnovelRequest saveOrder(final List<Long> ids, final RpcCallback<? super Void> callback) {
        // The id list is sent as a single argument and no value is expected back.
        return invoke("saveOrder", Void.class, null, callback, ids);
    }
}
