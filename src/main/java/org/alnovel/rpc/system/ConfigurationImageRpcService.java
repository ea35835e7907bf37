/*
 * Client-side proxy for the remote configurationImageService. It inherits remove and saveName from
 * BaseImageRpcService, with NewConfigurationImageParams as the new-image params type. It adds
 * three calls keyed by a ConfigurationVO: list data, plain list, and removal by image type. Each
 * call returns the AlnovelRequest from invoke.
 */
package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.images.ConfigurationImagesListData;
import org.alnovel.model.system.images.NewConfigurationImageParams;

/**
 * Calls the configuration image service from the browser client
 */
public class ConfigurationImageRpcService extends BaseImageRpcService<ConfigurationImageVO, NewConfigurationImageParams> {

    /**
     * The shared proxy, filled lazily by get().
     */
    private static ConfigurationImageRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ConfigurationImageRpcService get() {
        if (instance == null) {
            instance = new ConfigurationImageRpcService("configurationImageService");
        }
        return instance;
    }

    protected ConfigurationImageRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the list data
     */
    public AlnovelRequest getListData(final ConfigurationVO configurationVO, final RpcCallback<? super ConfigurationImagesListData> callback) {
        // A single data object is expected, so the element class is null.
        return invoke("getListData", ConfigurationImagesListData.class, null, callback, configurationVO);
    }

    /**
     * Lists the configuration image for the given configuration DTO
     */
    public AlnovelRequest list(final ConfigurationVO configurationDTO, final RpcCallback<? super List<ConfigurationImageVO>> callback) {
        // List.class with ConfigurationImageVO.class as its element type, because the type
        // argument is erased at runtime.
        return invoke("list", List.class, ConfigurationImageVO.class, callback, configurationDTO);
    }

    /**
     * Removes the configuration image by configuration and type
     */
    public AlnovelRequest removeByConfigurationAndType(final ConfigurationVO configurationDTO, final ConfigurationImageType type, final RpcCallback<? super Void> callback) {
        // Both the configuration and the ConfigurationImageType are sent, in this order, and the
        // result is Void.
        return invoke("removeByConfigurationAndType", Void.class, null, callback, configurationDTO, type);
    }
}
