/*
 * Shared client proxy for the "adAddressService" remote service: get() builds one instance lazily,
 * and the superclass is typed with the ad address DTO, data and data-params classes.
 * getAddressListData adds one call that sends an ad and expects an AddressListData.
 */
package org.alnovel.rpc.marketplace;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.addresses.AdAddressDTO;
import org.alnovel.model.marketplace.addresses.AdAddressData;
import org.alnovel.model.marketplace.addresses.AdAddressDataParams;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.users.addresses.AddressListData;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the ad address service from the browser client
 */
public class AdAddressRpcService extends CRUDRpcService<AdAddressDTO, AdAddressData, AdAddressDataParams> {

    private static AdAddressRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AdAddressRpcService get() {
        if (instance == null) {
            instance = new AdAddressRpcService("adAddressService");
        }
        return instance;
    }

    protected AdAddressRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the address list data
     */
    public AlnovelRequest getAddressListData(final BasicAdVO adVO, final RpcCallback<? super AddressListData> callback) {
        // The ad VO is the only argument sent; the element class is null since the result is one
        // AddressListData.
        return invoke("getAddressListData", AddressListData.class, null, callback, adVO);
    }
}
