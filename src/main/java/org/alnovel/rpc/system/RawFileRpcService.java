package org.alnovel.rpc.system;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.rpc.RpcService;

/**
 * Calls the raw file service from the browser client
 */
public class RawFileRpcService extends RpcService {

    private static RawFileRpcService instance;

    /**
     * Returns the shared instance
     */
    public static RawFileRpcService get() {
        if (instance == null) {
            // Lazily created; later get calls return this instance.
            instance = new RawFileRpcService("rawFileService");
        }
        return instance;
    }

    protected RawFileRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Removes the raw file with the given id
     */
    public AlnovelRequest remove(final Long id, final RpcCallback<? super Void> callback) {
        // Only the id is sent; with a Void result the callback just signals completion.
        return invoke("remove", Void.class, null, callback, id);
    }
}
