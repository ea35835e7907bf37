/*
 * Browser-side proxy for the channel service, held as one lazily made instance from get. It takes
 * its generic operations from CRUDRpcService, with Void as the third type argument, and adds a
 * parameterless list.
 */
package org.alnovel.rpc.access;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.channels.ChannelDTO;
import org.alnovel.model.access.channels.ChannelData;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the channel service from the browser client
 */
public class ChannelRpcService extends CRUDRpcService<ChannelDTO, ChannelData, Void> {

    private static ChannelRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ChannelRpcService get() {
        if (instance == null) {
            instance = new ChannelRpcService("channelService");
        }
        return instance;
    }

    protected ChannelRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the channel entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<ChannelVO>> callback) {
        // The element class tells the decoder to turn each entry of the returned array into a
        // ChannelVO, giving the callback a list of them.
        return invoke("list", List.class, ChannelVO.class, callback);
    }
}
