/*
 * Client-side proxy for user addresses, built on CRUDWithConfirmationPasswordRpcService. It adds
 * two calls: one fetching address list data for a user locator and one marking an address, by id,
 * as the default. Both pass an operation name, result class and arguments to the inherited invoke,
 * and one lazily created instance is shared.
 */
package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDWithConfirmationPasswordRpcService;

/**
 * Calls the user address service from the browser client
 */
public class UserAddressRpcService extends CRUDWithConfirmationPasswordRpcService<UserAddressDTO, UserAddressData, UserAddressDataParams> {

    private static UserAddressRpcService instance;

    /**
     * Returns the shared instance
     */
    public static UserAddressRpcService get() {
        if (instance == null) {
            instance = new UserAddressRpcService("userAddressService");
        }
        return instance;
    }

    protected UserAddressRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the address list data
     */
    public AlnovelRequest getAddressListData(final UserLocatorVO locator, final RpcCallback<? super UserAddressListData> callback) {
        // The locator is the only argument, so which user's addresses come back depends on it
        // alone.
        return invoke("getAddressListData", UserAddressListData.class, null, callback, locator);
    }

    /**
     * Marks the user address as default
     */
    public AlnovelRequest markAsDefault(final Long addressId, final RpcCallback<? super Void> callback) {
        // Only the address id is sent; the callback receives no value, as Void.class shows.
        return invoke("markAsDefault", Void.class, null, callback, addressId);
    }
}
