package org.alnovel.rpc.marketplace;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the ad web shop setting service from the browser client
 */
public class AdWebShopSettingRpcService extends RpcService {

    /**
     * Created on the first call to get() and reused afterwards.
     */
    private static AdWebShopSettingRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AdWebShopSettingRpcService get() {
        if (instance == null) {
            // All calls below go to the service with this name.
            instance = new AdWebShopSettingRpcService("adWebShopSettingService");
        }
        return instance;
    }

    protected AdWebShopSettingRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the setting
     */
    public AlnovelRequest getSetting(final UserLocatorVO owner, final RpcCallback<? super AdWebShopSettingDTO> callback) {
        // The owner picks whose setting is returned.
        return invoke("getSetting", AdWebShopSettingDTO.class, null, callback, owner);
    }

    /**
     * Saves the ad web shop setting for the given settings
     */
    public AlnovelRequest save(final AdWebShopSettingDTO settings, final RpcCallback<? super Void> callback) {
        // A Void reply means the callback only learns success or failure.
        return invoke("save", Void.class, null, callback, settings);
    }
}
