/*
 * Gives browser code one shared client for the remote mobile page service, adding to the inherited
 * CRUD calls a list-data read for a configuration and a call that saves an order from a list of
 * ids. Both forward to invoke with the remote method name, the result class, a null element class,
 * the callback and their single argument.
 */
package org.alnovel.rpc.contentmanagement;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageDTO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageData;
import org.alnovel.model.contentmanagement.mobilepages.MobilePagesListData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the mobile page service from the browser client
 */
public class MobilePageRpcService extends CRUDRpcService<MobilePageDTO, MobilePageData, ConfigurationVO> {

    private static MobilePageRpcService instance;

    /**
     * Returns the shared instance
     */
    public static MobilePageRpcService get() {
        // The instance is created on the first call only; all callers then share it.
        if (instance == null) {
            instance = new MobilePageRpcService("mobilePageService");
        }
        return instance;
    }

    protected MobilePageRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the list data
     */
    public AlnovelRequest getListData(final ConfigurationVO configuration, final RpcCallback<? super MobilePagesListData> callback) {
        return invoke("getListData", MobilePagesListData.class, null, callback, configuration);
    }

    /**
     * Saves the order
     */
    public AlnovelRequest saveOrder(final List<Long> ids, final RpcCallback<? super Void> callback) {
        return invoke("saveOrder", Void.class, null, callback, ids);
    }
}
