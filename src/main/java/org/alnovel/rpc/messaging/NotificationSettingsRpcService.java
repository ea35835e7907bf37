/*
 * Client-side proxy for the remote notificationSettingsService, with a load call and a save call
 * each for admin settings and for user settings. Load calls pass back a data object through the
 * callback. Save calls send a DTO and return a Void result. Every call passes invoke the remote
 * method name, the result class, a null element class and the callback.
 */
package org.alnovel.rpc.messaging;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the notification settings service from the browser client
 */
public class NotificationSettingsRpcService extends RpcService {

    /**
     * The shared proxy, created lazily by get().
     */
    private static NotificationSettingsRpcService instance;

    /**
     * Returns the shared instance
     */
    public static NotificationSettingsRpcService get() {
        // Built only on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new NotificationSettingsRpcService("notificationSettingsService");
        }
        return instance;
    }

    protected NotificationSettingsRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the admin notification settings data
     */
    public AlnovelRequest getAdminNotificationSettingsData(final RpcCallback<? super AdminNotificationSettingsData> callback) {
        // No arguments follow the callback, so the remote method gets none.
        return invoke("getAdminNotificationSettingsData", AdminNotificationSettingsData.class, null, callback);
    }

    /**
     * Returns the user notification settings data
     */
    public AlnovelRequest getUserNotificationSettingsData(final UserLocatorVO locator, final RpcCallback<? super UserNotificationSettingsData> callback) {
        // locator is the only argument sent, and it is forwarded as given.
        return invoke("getUserNotificationSettingsData", UserNotificationSettingsData.class, null, callback, locator);
    }

    /**
     * Saves the admin
     */
    public AlnovelRequest saveAdmin(final AdminNotificationSettingsDTO dto, final RpcCallback<? super Void> callback) {
        // Void instances cannot exist, so the callback's result is always null; only completion is
        // reported.
        return invoke("saveAdmin", Void.class, null, callback, dto);
    }

    /**
     * Saves the user
     */
    public AlnovelRequest saveUser(final UserNotificationSettingsDTO dto, final RpcCallback<? super Void> callback) {
        // Same shape as saveAdmin, but takes the user settings DTO.
        return invoke("saveUser", Void.class, null, callback, dto);
    }
}
