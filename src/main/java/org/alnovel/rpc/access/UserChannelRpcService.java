/*
 * Reads and saves the channels of one user through a single instance from get, bound to
 * userChannelService. getChannelsData fetches the user's channel data, and saveChannels posts the
 * locator and the chosen channel set together.
 */
package org.alnovel.rpc.access;

import java.util.Set;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.userchannels.UserChannelsData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the user channel service from the browser client
 */
public class UserChannelRpcService extends RpcService {

    private static UserChannelRpcService instance;

    /**
     * Returns the shared instance
     */
    public static UserChannelRpcService get() {
        if (instance == null) {
            instance = new UserChannelRpcService("userChannelService");
        }
        return instance;
    }

    protected UserChannelRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the channels data
     */
    public AlnovelRequest getChannelsData(final UserLocatorVO userLocator, final RpcCallback<? super UserChannelsData> callback) {
        // The locator is the only parameter; a null locator is dropped as a trailing null, leaving
        // an empty array.
        return invoke("getChannelsData", UserChannelsData.class, null, callback, userLocator);
    }

    /**
     * Saves the channels
     */
    public AlnovelRequest saveChannels(final UserLocatorVO userLocator, final Set<ChannelVO> channels, final RpcCallback<? super Void> callback) {
        // Order matters: the server gets the locator first and the channel set second. A null set
        // is trimmed, so the body then holds only the locator.
        return invoke("saveChannels", Void.class, null, callback, userLocator, channels);
    }
}
