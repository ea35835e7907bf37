package org.alnovel.rpc.marketplace;

import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;

/**
 * Calls the ad custom field possible value category service from the browser client
 */
public class AdCustomFieldPossibleValueCategoryRpcService extends BaseCustomFieldPossibleValueCategoryRpcService {

    /**
     * Created on the first call to get() and reused afterwards.
     */
    private static AdCustomFieldPossibleValueCategoryRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AdCustomFieldPossibleValueCategoryRpcService get() {
        if (instance == null) {
            // All behaviour comes from the base class; only this service name differs.
            instance = new AdCustomFieldPossibleValueCategoryRpcService("adCustomFieldPossibleValueCategoryService");
        }
        return instance;
    }

    protected AdCustomFieldPossibleValueCategoryRpcService(final String serviceName) {
        super(serviceName);
    }
}
