package org.alnovel.rpc.marketplace;

import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;

/**
 * Calls the ad custom field possible value service from the browser client
 */
public class AdCustomFieldPossibleValueRpcService extends BaseCustomFieldPossibleValueRpcService {

    /**
     * Created on the first call to get() and reused afterwards.
     */
    private static AdCustomFieldPossibleValueRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AdCustomFieldPossibleValueRpcService get() {
        if (instance == null) {
            // All behaviour comes from the base class; this name picks the remote service.
            instance = new AdCustomFieldPossibleValueRpcService("adCustomFieldPossibleValueService");
        }
        return instance;
    }

    protected AdCustomFieldPossibleValueRpcService(final String serviceName) {
        super(serviceName);
    }
}
