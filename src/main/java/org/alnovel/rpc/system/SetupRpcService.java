package org.alnovel.rpc.system;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.setup.SetupDTO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the setup service from the browser client
 */
public class SetupRpcService extends RpcService {

    private static SetupRpcService instance;

    /**
     * Returns the shared instance
     */
    public static SetupRpcService get() {
        if (instance == null) {
            // Created on the first call to get and reused afterwards.
            instance = new SetupRpcService("setupService");
        }
        return instance;
    }

    protected SetupRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Performs the setup with the setup for the given params
     */
    public AlnovelRequest setup(final SetupDTO params, final RpcCallback<? super Void> callback) {
        // Sends the whole SetupDTO as one argument; the callback receives no value.
        return invoke("setup", Void.class, null, callback, params);
    }
}
