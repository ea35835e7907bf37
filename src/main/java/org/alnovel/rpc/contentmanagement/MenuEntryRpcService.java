/*
 * Gives browser code one shared client for the remote menu entry service, with inherited CRUD
 * calls typed by MenuEntryDTO, MenuEntryData and MenuEntryDataParams. It adds a list-data read for
 * a configuration, a detail read for one entry by id, and a move call. Each forwards to invoke
 * with the remote method name string, the result class, null for the element class, the callback
 * and then its own arguments.
 */
package org.alnovel.rpc.contentmanagement;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.contentitems.MenuEntriesListData;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDTO;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryData;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDataParams;
import org.alnovel.model.contentmanagement.contentitems.MenuItemDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the menu entry service from the browser client
 */
public class MenuEntryRpcService extends CRUDRpcService<MenuEntryDTO, MenuEntryData, MenuEntryDataParams> {

    private static MenuEntryRpcService instance;

    /**
     * Returns the shared instance
     */
    public static MenuEntryRpcService get() {
        if (instance == null) {
            instance = new MenuEntryRpcService("menuEntryService");
        }
        return instance;
    }

    protected MenuEntryRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the list data
     */
    public AlnovelRequest getListData(final ConfigurationVO configuration, final RpcCallback<? super MenuEntriesListData> callback) {
        return invoke("getListData", MenuEntriesListData.class, null, callback, configuration);
    }

    /**
     * Returns the menu item details
     */
    public AlnovelRequest getMenuItemDetails(final Long id, final RpcCallback<? super MenuItemDetailedVO> callback) {
        // Only the id is sent; the result is a single MenuItemDetailedVO, so no element class is
        // needed.
        return invoke("getMenuItemDetails", MenuItemDetailedVO.class, null, callback, id);
    }

    /**
     * Moves the menu entry with the given id
     */
    public AlnovelRequest move(final Long id, final boolean up, final RpcCallback<? super Void> callback) {
        // The boolean up is sent after the id, and the result class is Void.
        return invoke("move", Void.class, null, callback, id, up);
    }
}
