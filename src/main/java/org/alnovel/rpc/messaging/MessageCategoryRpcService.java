/*
 * Client-side proxy for the remote messageCategoryService. It adds a list call and an order save
 * to the create, read, update and delete calls it inherits from CRUDRpcService. Each method gives
 * invoke the remote method name, the result class and the callback, and returns the AlnovelRequest
 * it gets back.
 */
package org.alnovel.rpc.messaging;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.messaging.messagecategories.MessageCategoryDTO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryData;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the message category service from the browser client
 */
public class MessageCategoryRpcService extends CRUDRpcService<MessageCategoryDTO, MessageCategoryData, Void> {

    /**
     * Filled on the first get() call and reused after that, so every caller shares one proxy.
     */
    private static MessageCategoryRpcService instance;

    /**
     * Returns the shared instance
     */
    public static MessageCategoryRpcService get() {
        if (instance == null) {
            instance = new MessageCategoryRpcService("messageCategoryService");
        }
        return instance;
    }

    protected MessageCategoryRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the message category entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<MessageCategoryVO>> callback) {
        // List.class is the raw result type and MessageCategoryVO.class its element type, because
        // the type argument of List is erased at runtime.
        return invoke("list", List.class, MessageCategoryVO.class, callback);
    }

    /**
     * Saves the order
     */
    public AlnovelRequest saveOrder(final List<Long> ids, final RpcCallback<? super Void> callback) {
        // A Void result has no elements, so null is passed as the element class.
        return invoke("saveOrder", Void.class, null, callback, ids);
    }
}
