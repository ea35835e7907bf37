/*
 * Client-side proxy for the privacy settings service; unlike the CRUD proxies it extends
 * RpcService directly and offers only two calls, getData for a user locator and save for a
 * PrivacySettingsDTO. get creates one instance named "privacySettingsService" on first use.
 */
package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.privacysettings.PrivacySettingsDTO;
import org.alnovel.model.users.privacysettings.PrivacySettingsData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the privacy settings service from the browser client
 */
public class PrivacySettingsRpcService extends RpcService {

    private static PrivacySettingsRpcService instance;

    /**
     * Returns the shared instance
     */
    public static PrivacySettingsRpcService get() {
        if (instance == null) {
            instance = new PrivacySettingsRpcService("privacySettingsService");
        }
        return instance;
    }

    protected PrivacySettingsRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the data
     */
    public AlnovelRequest getData(final UserLocatorVO locator, final RpcCallback<? super PrivacySettingsData> callback) {
        // Loads one PrivacySettingsData for the locator; the element class is null as the result
        // is not a collection.
        return invoke("getData", PrivacySettingsData.class, null, callback, locator);
    }

    /**
     * Saves the privacy settings for the given dto
     */
    public AlnovelRequest save(final PrivacySettingsDTO dto, final RpcCallback<? super Void> callback) {
        // The DTO is the only argument and the result type is Void.class, so the callback is typed
        // for Void.
        return invoke("save", Void.class, null, callback, dto);
    }
}
