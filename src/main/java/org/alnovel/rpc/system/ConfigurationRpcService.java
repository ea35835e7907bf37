/*
 * Client-side proxy for the remote configurationService. It inherits the create, read, update and
 * delete calls from CRUDRpcService, with ConfigurationVO as the data params type. It adds a lookup
 * of the active configuration and a list of all configurations. Each method passes invoke the
 * remote method name, the result classes and the callback.
 */
package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the configuration service from the browser client
 */
public class ConfigurationRpcService extends CRUDRpcService<ConfigurationDTO, ConfigurationData, ConfigurationVO> {

    /**
     * Set on the first get() call and shared by all callers after that.
     */
    private static ConfigurationRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ConfigurationRpcService get() {
        if (instance == null) {
            instance = new ConfigurationRpcService("configurationService");
        }
        return instance;
    }

    protected ConfigurationRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the active configuration
     */
    public AlnovelRequest getActiveConfiguration(final ConfigurationVO configuration, final RpcCallback<? super ActiveConfigurationData> callback) {
        // The configuration is the only argument sent, and one ActiveConfigurationData comes back,
        // so the element class is null.
        return invoke("getActiveConfiguration", ActiveConfigurationData.class, null, callback, configuration);
    }

    /**
     * Lists the configuration entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<ConfigurationDetailedVO>> callback) {
        // No arguments are sent. List.class is the raw type and ConfigurationDetailedVO.class its
        // element type, because the type argument is erased at runtime.
        return invoke("list", List.class, ConfigurationDetailedVO.class, callback);
    }
}
