/*
 * Client-side proxy for changing a user's status. getData fetches ChangeUserStatusData for a user
 * locator, and changeStatus sends a ChangeUserStatusParams object, both through the inherited
 * invoke. One instance is created on the first get and shared by all callers.
 */
package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.users.ChangeUserStatusData;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the user status service from the browser client
 */
public class UserStatusRpcService extends RpcService {

    private static UserStatusRpcService instance;

    /**
     * Returns the shared instance
     */
    public static UserStatusRpcService get() {
        if (instance == null) {
            instance = new UserStatusRpcService("userStatusService");
        }
        return instance;
    }

    protected UserStatusRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Changes the status
     */
    public AlnovelRequest changeStatus(final ChangeUserStatusParams params, final RpcCallback<? super Void> callback) {
        // The params object is the single argument; nothing comes back to the callback but
        // completion.
        return invoke("changeStatus", Void.class, null, callback, params);
    }

    /**
     * Returns the data
     */
    public AlnovelRequest getData(final UserLocatorVO locator, final RpcCallback<? super ChangeUserStatusData> callback) {
        // Single object result, so the element class is null.
        return invoke("getData", ChangeUserStatusData.class, null, callback, locator);
    }
}
