package org.alnovel.rpc.marketplace;

import org.alnovel.model.marketplace.advertisements.AdCategoryImageVO;
import org.alnovel.rpc.system.BaseOwnedImageRpcService;

/**
 * Calls the ad category image service from the browser client
 */
public class AdCategoryImageRpcService extends BaseOwnedImageRpcService<AdCategoryImageVO> {

    /**
     * Created on the first call to get() and then reused.
     */
    private static AdCategoryImageRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AdCategoryImageRpcService get() {
        if (instance == null) {
            // The service name is handed to the owned image base class.
            instance = new AdCategoryImageRpcService("adCategoryImageService");
        }
        return instance;
    }

    protected AdCategoryImageRpcService(final String serviceName) {
        super(serviceName);
    }
}
