/*
 * Forwards calls to the service named "networkService". Besides inherited CRUD, it supports
 * creating a network together with initial data. getDataForNewWithData fetches the form data, and
 * getInitialData turns BasicNetworkInitialDataDTO into the NetworkInitialDataDTO type that
 * createWithData then sends along with the network, returning a Long. It also fetches search data,
 * searches networks as a Page and resolves a network's URL as a String.
 */
package org.alnovel.rpc.system;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.networks.BasicNetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkDTO;
import org.alnovel.model.system.networks.NetworkData;
import org.alnovel.model.system.networks.NetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.system.networks.NetworkSearchData;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.system.networks.NetworkWithInitialDataData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the network service from the browser client
 */
public class NetworkRpcService extends CRUDRpcService<NetworkDTO, NetworkData, Void> {

    /**
     * Shared instance, set by get() on first use.
     */
    private static NetworkRpcService instance;

    /**
     * Returns the shared instance
     */
    public static NetworkRpcService get() {
        if (instance == null) {
            instance = new NetworkRpcService("networkService");
        }
        return instance;
    }

    protected NetworkRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Creates the network with data
     */
    public AlnovelRequest createWithData(final NetworkDTO network, final NetworkInitialDataDTO data, final RpcCallback<? super Long> callback) {
        // Two arguments are sent in this order, the network and then the initial data; the Long
        // result goes to the callback.
        return invoke("createWithData", Long.class, null, callback, network, data);
    }

    /**
     * Returns the data for new with data
     */
    public AlnovelRequest getDataForNewWithData(final RpcCallback<? super NetworkWithInitialDataData> callback) {
        // No arguments; a single NetworkWithInitialDataData comes back.
        return invoke("getDataForNewWithData", NetworkWithInitialDataData.class, null, callback);
    }

    /**
     * Returns the initial data
     */
    public AlnovelRequest getInitialData(final BasicNetworkInitialDataDTO basicData, final RpcCallback<? super NetworkInitialDataDTO> callback) {
        // Input and output types differ: BasicNetworkInitialDataDTO goes out and
        // NetworkInitialDataDTO comes back.
        return invoke("getInitialData", NetworkInitialDataDTO.class, null, callback, basicData);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final RpcCallback<? super NetworkSearchData> callback) {
        return invoke("getSearchData", NetworkSearchData.class, null, callback);
    }

    /**
     * Resolves the network url
     */
    public AlnovelRequest resolveNetworkUrl(final NetworkVO networkVO, final RpcCallback<? super String> callback) {
        // Returns a plain String for the given network, so the element class is null.
        return invoke("resolveNetworkUrl", String.class, null, callback, networkVO);
    }

    /**
     * Searches the network for the given query
     */
    public AlnovelRequest search(final NetworkQuery query, final RpcCallback<? super Page<NetworkVO>> callback) {
        // Page of NetworkVO for the query; the element class is passed because Page's type
        // argument is erased.
        return invoke("search", Page.class, NetworkVO.class, callback, query);
    }
}
