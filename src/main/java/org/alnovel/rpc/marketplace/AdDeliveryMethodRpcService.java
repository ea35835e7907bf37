/*
 * Shared client proxy for the "adDeliveryMethodService" remote service. get() lazily creates one
 * instance, the superclass takes UserLocatorVO as its third type argument, and list sends such a
 * locator to fetch the delivery methods as a list of AdDeliveryMethodVO.
 */
package org.alnovel.rpc.marketplace;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the ad delivery method service from the browser client
 */
public class AdDeliveryMethodRpcService extends CRUDRpcService<AdDeliveryMethodDTO, AdDeliveryMethodData, UserLocatorVO> {

    private static AdDeliveryMethodRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AdDeliveryMethodRpcService get() {
        if (instance == null) {
            instance = new AdDeliveryMethodRpcService("adDeliveryMethodService");
        }
        return instance;
    }

    protected AdDeliveryMethodRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the ad delivery method for the given locator
     */
    public AlnovelRequest list(final UserLocatorVO locator, final RpcCallback<? super List<AdDeliveryMethodVO>> callback) {
        // The locator is the only argument; AdDeliveryMethodVO.class is given as element class
        // because List.class carries no element type at run time.
        return invoke("list", List.class, AdDeliveryMethodVO.class, callback, locator);
    }
}
