/*
 * Gives browser code one shared client for the remote banner service. Besides the inherited CRUD
 * calls it fetches list data and banner lists for a configuration and moves a banner. Each method
 * forwards to invoke with the remote method name, the result class, an element class or null, the
 * callback and then the call's own arguments.
 */
package org.alnovel.rpc.contentmanagement;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.contentitems.BannerDTO;
import org.alnovel.model.contentmanagement.contentitems.BannerData;
import org.alnovel.model.contentmanagement.contentitems.BannerVO;
import org.alnovel.model.contentmanagement.contentitems.BannersListData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the banner service from the browser client
 */
public class BannerRpcService extends CRUDRpcService<BannerDTO, BannerData, ConfigurationVO> {

    private static BannerRpcService instance;

    /**
     * Returns the shared instance
     */
    public static BannerRpcService get() {
        if (instance == null) {
            instance = new BannerRpcService("bannerService");
        }
        return instance;
    }

    protected BannerRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the list data
     */
    public AlnovelRequest getListData(final ConfigurationVO configurationVO, final RpcCallback<? super BannersListData> callback) {
        return invoke("getListData", BannersListData.class, null, callback, configurationVO);
    }

    /**
     * Lists the banner for the given configuration VO
     */
    public AlnovelRequest list(final ConfigurationVO configurationVO, final RpcCallback<? super List<BannerVO>> callback) {
        // List.class alone loses the element type to erasure, so BannerVO.class is passed as the
        // third argument.
        return invoke("list", List.class, BannerVO.class, callback, configurationVO);
    }

    /**
     * Moves the banner with the given id
     */
    public AlnovelRequest move(final Long id, final boolean up, final RpcCallback<? super Void> callback) {
        // The id and the direction flag are sent after the callback in that order; the result
        // class is Void, so no value is expected back.
        return invoke("move", Void.class, null, callback, id, up);
    }
}
