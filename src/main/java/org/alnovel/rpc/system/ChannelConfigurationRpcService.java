/*
 * Client-side proxy for the remote channelConfigurationService. It inherits the create, read,
 * update and delete calls from CRUDRpcService, with ChannelConfigurationDataParams as the data
 * params type, and adds a list call scoped to one configuration. Calls go through invoke with the
 * remote method name, the result class and the callback.
 */
package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationData;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDataParams;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the channel configuration service from the browser client
 */
public class ChannelConfigurationRpcService extends CRUDRpcService<ChannelConfigurationDTO, ChannelConfigurationData, ChannelConfigurationDataParams> {

    /**
     * Set on the first get() call and returned to every later caller.
     */
    private static ChannelConfigurationRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ChannelConfigurationRpcService get() {
        if (instance == null) {
            instance = new ChannelConfigurationRpcService("channelConfigurationService");
        }
        return instance;
    }

    protected ChannelConfigurationRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the channel configuration for the given configuration VO
     */
    public AlnovelRequest list(final ConfigurationVO configurationVO, final RpcCallback<? super List<ChannelConfigurationVO>> callback) {
        // List.class is the raw result type and ChannelConfigurationVO.class its element type,
        // because the type argument is erased at runtime. The configurationVO is the only argument
        // sent.
        return invoke("list", List.class, ChannelConfigurationVO.class, callback, configurationVO);
    }
}
