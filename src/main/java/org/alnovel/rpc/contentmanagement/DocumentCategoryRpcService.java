/*
 * Gives browser code one shared client for the remote document category service, with the
 * inherited CRUD calls plus a listing call and a call that saves an order from a list of ids. Its
 * third CRUDRpcService type argument is Void, where several sibling clients use a configuration or
 * params type.
 */
package org.alnovel.rpc.contentmanagement;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryDTO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryData;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the document category service from the browser client
 */
public class DocumentCategoryRpcService extends CRUDRpcService<DocumentCategoryDTO, DocumentCategoryData, Void> {

    private static DocumentCategoryRpcService instance;

    /**
     * Returns the shared instance
     */
    public static DocumentCategoryRpcService get() {
        if (instance == null) {
            instance = new DocumentCategoryRpcService("documentCategoryService");
        }
        return instance;
    }

    protected DocumentCategoryRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the document category entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<DocumentCategoryVO>> callback) {
        return invoke("list", List.class, DocumentCategoryVO.class, callback);
    }

    /**
     * Saves the order
     */
    public AlnovelRequest saveOrder(final List<Long> ids, final RpcCallback<? super Void> callback) {
        // The whole id list is sent as a single argument, and the result class is Void, so no
        // value is expected back.
        return invoke("saveOrder", Void.class, null, callback, ids);
    }
}
