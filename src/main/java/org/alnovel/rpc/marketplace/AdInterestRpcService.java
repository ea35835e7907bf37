/*
 * Shared client proxy for the "adInterestService" remote service. get() builds a single instance
 * on first use, the superclass is typed with the interest DTO, the data class and Void, and search
 * adds a paged query returning AdInterestVO entries.
 */
package org.alnovel.rpc.marketplace;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.interests.AdInterestDTO;
import org.alnovel.model.marketplace.interests.AdInterestData;
import org.alnovel.model.marketplace.interests.AdInterestQuery;
import org.alnovel.model.marketplace.interests.AdInterestVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the ad interest service from the browser client
 */
public class AdInterestRpcService extends CRUDRpcService<AdInterestDTO, AdInterestData, Void> {

    private static AdInterestRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AdInterestRpcService get() {
        if (instance == null) {
            instance = new AdInterestRpcService("adInterestService");
        }
        return instance;
    }

    protected AdInterestRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Searches the ad interest for the given params
     */
    public AlnovelRequest search(final AdInterestQuery params, final RpcCallback<? super Page<AdInterestVO>> callback) {
        // The query object is sent as is; invoke receives Page.class plus AdInterestVO.class so
        // the page element type survives erasure.
        return invoke("search", Page.class, AdInterestVO.class, callback, params);
    }
}
