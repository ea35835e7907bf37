/*
 * Client-side proxy for the group service; CRUDRpcService supplies the CRUD calls with
 * BasicGroupNature as the third type, and this class adds configuration handling and search.
 * changeConfiguration and getActiveConfiguration both identify the group by a BasicGroupVO. get
 * creates one instance named "groupService" on first use and returns it afterwards.
 */
package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.configurations.ActiveConfigurationForGroupsData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.groups.BasicGroupDTO;
import org.alnovel.model.users.groups.BasicGroupData;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSearchData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the group service from the browser client
 */
public class GroupRpcService extends CRUDRpcService<BasicGroupDTO, BasicGroupData, BasicGroupNature> {

    private static GroupRpcService instance;

    /**
     * Returns the shared instance
     */
    public static GroupRpcService get() {
        if (instance == null) {
            instance = new GroupRpcService("groupService");
        }
        return instance;
    }

    protected GroupRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Changes the configuration
     */
    public AlnovelRequest changeConfiguration(final BasicGroupVO basicGroupVO, final ConfigurationVO configurationVO, final RpcCallback<? super Void> callback) {
        // Sends the group then the configuration; the result type is Void.class, matching a
        // callback typed RpcCallback<? super Void>.
        return invoke("changeConfiguration", Void.class, null, callback, basicGroupVO, configurationVO);
    }

    /**
     * Returns the active configuration
     */
    public AlnovelRequest getActiveConfiguration(final BasicGroupVO basicGroupVO, final RpcCallback<? super ActiveConfigurationForGroupsData> callback) {
        return invoke("getActiveConfiguration", ActiveConfigurationForGroupsData.class, null, callback, basicGroupVO);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final RpcCallback<? super GroupSearchData> callback) {
        // Takes no arguments beyond the callback, unlike the contact and operator variants, which
        // pass a locator.
        return invoke("getSearchData", GroupSearchData.class, null, callback);
    }

    /**
     * Searches the group for the given query
     */
    public AlnovelRequest search(final BasicGroupQuery query, final RpcCallback<? super Page<BasicGroupVO>> callback) {
        // BasicGroupVO.class names the page element type that the raw Page.class loses.
        return invoke("search", Page.class, BasicGroupVO.class, callback, query);
    }
}
