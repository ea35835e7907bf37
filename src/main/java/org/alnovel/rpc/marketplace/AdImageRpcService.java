package org.alnovel.rpc.marketplace;

import org.alnovel.model.marketplace.advertisements.AdImageVO;
import org.alnovel.rpc.system.BaseOwnedImageRpcService;

/**
 * Calls the ad image service from the browser client
 */
public class AdImageRpcService extends BaseOwnedImageRpcService<AdImageVO> {

    /**
     * Created on the first call to get() and then reused.
     */
    private static AdImageRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AdImageRpcService get() {
        if (instance == null) {
            // The service name is handed to the owned image base class.
            instance = new AdImageRpcService("adImageService");
        }
        return instance;
    }

    protected AdImageRpcService(final String serviceName) {
        super(serviceName);
    }
}
