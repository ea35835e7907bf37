package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.images.TempImageVO;

/**
 * Calls the temp image service from the browser client
 */
public class TempImageRpcService extends BaseImageRpcService<TempImageVO, String> {

    private static TempImageRpcService instance;

    /**
     * Returns the shared instance
     */
    public static TempImageRpcService get() {
        if (instance == null) {
            // Built on the first call to get and reused afterwards.
            instance = new TempImageRpcService("tempImageService");
        }
        return instance;
    }

    protected TempImageRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Removes all the given temp image entries
     */
    public AlnovelRequest removeAll(final List<Long> ids, final RpcCallback<? super Void> callback) {
        // All ids go in one list as a single argument, so one request covers them.
        return invoke("removeAll", Void.class, null, callback, ids);
    }
}
