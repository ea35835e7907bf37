/*
 * Client-side proxy for changing a user's group. getChangeGroupData fetches data for a user
 * locator and changeGroup sends a ChangeGroupDTO, both through the inherited invoke. One instance
 * is created on the first get and shared.
 */
package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.groups.ChangeGroupData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the user group service from the browser client
 */
public class UserGroupRpcService extends RpcService {

    private static UserGroupRpcService instance;

    /**
     * Returns the shared instance
     */
    public static UserGroupRpcService get() {
        if (instance == null) {
            instance = new UserGroupRpcService("userGroupService");
        }
        return instance;
    }

    protected UserGroupRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Changes the group
     */
    public AlnovelRequest changeGroup(final ChangeGroupDTO dto, final RpcCallback<? super Long> callback) {
        // The whole DTO is sent as the single argument; the callback receives a Long.
        return invoke("changeGroup", Long.class, null, callback, dto);
    }

    /**
     * Returns the change group data
     */
    public AlnovelRequest getChangeGroupData(final UserLocatorVO locator, final RpcCallback<? super ChangeGroupData> callback) {
        // Needs a locator and returns one ChangeGroupData object, so the element class is null.
        return invoke("getChangeGroupData", ChangeGroupData.class, null, callback, locator);
    }
}
