package org.alnovel.rpc.messaging;

import java.util.Collection;
import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.messaging.notifications.NotificationQuery;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the notification service from the browser client
 */
public class NotificationRpcService extends RpcService {

    /**
     * Created on the first get() and reused afterwards, so every caller shares one instance bound
     * to "notificationService".
     */
    private static NotificationRpcService instance;

    /**
     * Returns the shared instance
     */
    public static NotificationRpcService get() {
        if (instance == null) {
            instance = new NotificationRpcService("notificationService");
        }
        return instance;
    }

    /**
     * Protected so a subclass can bind another service name; callers obtain the instance through
     * get().
     */
    protected NotificationRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Marks all read
     */
    public AlnovelRequest markAllRead(final RpcCallback<? super Void> callback) {
        return invoke("markAllRead", Void.class, null, callback);
    }

    /**
     * Marks the notification as read
     */
    public AlnovelRequest markAsRead(final List<Long> ids, final RpcCallback<? super Void> callback) {
        // The whole id list goes as one argument; nothing here checks for an empty list before
        // calling.
        return invoke("markAsRead", Void.class, null, callback, ids);
    }

    /**
     * Removes the notification with the given id
     */
    public AlnovelRequest remove(final Long id, final RpcCallback<? super Void> callback) {
        return invoke("remove", Void.class, null, callback, id);
    }

    /**
     * Removes all the given notification entries
     */
    public AlnovelRequest removeAll(final Collection<Long> ids, final RpcCallback<? super Void> callback) {
        return invoke("removeAll", Void.class, null, callback, ids);
    }

    /**
     * Searches the notification for the given params
     */
    public AlnovelRequest search(final NotificationQuery params, final RpcCallback<? super Page<NotificationVO>> callback) {
        // Page.class carries no element type at runtime, so NotificationVO.class is passed
        // separately to type the page entries.
        return invoke("search", Page.class, NotificationVO.class, callback, params);
    }
}
