package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.users.RegionalSettingsDTO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the user regional settings service from the browser client
 */
public class UserRegionalSettingsRpcService extends RpcService {

    private static UserRegionalSettingsRpcService instance;

    /**
     * Returns the shared instance
     */
    public static UserRegionalSettingsRpcService get() {
        if (instance == null) {
            // Created lazily on first use; every later call returns the same instance.
            instance = new UserRegionalSettingsRpcService("userRegionalSettingsService");
        }
        return instance;
    }

    protected UserRegionalSettingsRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Saves the user regional settings for the given settings
     */
    public AlnovelRequest save(final RegionalSettingsDTO settings, final RpcCallback<? super Void> callback) {
        // The Void result means the callback receives only null, as a completion signal.
        return invoke("save", Void.class, null, callback, settings);
    }
}
