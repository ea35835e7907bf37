package org.alnovel.rpc.system;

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
            instance = new RawFileRpcService("rawFileService");
        }
        return instance;
    }

    protected RawFileRpcService(final String serviceName) {
        super(serviceName);
    }
}
