/*
 * Gives browser code one shared client for the remote static content service. Its CRUD calls are
 * typed by BaseStaticContentDTO, StaticContentData and StaticContentDataParams, and it adds one
 * call that fetches list data for a configuration.
 */
package org.alnovel.rpc.contentmanagement;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.staticcontents.BaseStaticContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentDataParams;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentListData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the static content service from the browser client
 */
public class StaticContentRpcService extends CRUDRpcService<BaseStaticContentDTO, StaticContentData, StaticContentDataParams> {

    private static StaticContentRpcService instance;

    /**
     * Returns the shared instance
     */
    public static StaticContentRpcService get() {
        if (instance == null) {
            instance = new StaticContentRpcService("staticContentService");
        }
        return instance;
    }

    /**
     * Protected, so code outside the package and its subclasses goes through get rather than
     * creating a second client.
     */
    protected StaticContentRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the list data
     */
    public AlnovelRequest getListData(final ConfigurationVO configurationVO, final RpcCallback<? super StaticContentListData> callback) {
        // The configuration is the only remote argument; the element class is null because
        // StaticContentListData is not a generic container like List or Page.
        return invoke("getListData", StaticContentListData.class, null, callback, configurationVO);
    }
}
