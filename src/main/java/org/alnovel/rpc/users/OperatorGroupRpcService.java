/*
 * Client-side proxy for the operator group service, extending CRUDRpcService with UserLocatorVO as
 * its third type. Besides CRUD it fetches list data and change-group data for a user locator, and
 * submits a group change through changeGroup, whose callback receives a Long. get creates one
 * instance named "operatorGroupService" on first use.
 */
package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the operator group service from the browser client
 */
public class OperatorGroupRpcService extends CRUDRpcService<OperatorGroupDTO, OperatorGroupData, UserLocatorVO> {

    private static OperatorGroupRpcService instance;

    /**
     * Returns the shared instance
     */
    public static OperatorGroupRpcService get() {
        if (instance == null) {
            instance = new OperatorGroupRpcService("operatorGroupService");
        }
        return instance;
    }

    protected OperatorGroupRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Changes the group
     */
    public AlnovelRequest changeGroup(final ChangeOperatorGroupDTO dto, final RpcCallback<? super Long> callback) {
        // The whole ChangeOperatorGroupDTO is the only argument; the callback is typed for a Long
        // result, with no element class.
        return invoke("changeGroup", Long.class, null, callback, dto);
    }

    /**
     * Returns the change group data
     */
    public AlnovelRequest getChangeGroupData(final UserLocatorVO locator, final RpcCallback<? super ChangeOperatorGroupData> callback) {
        // Keyed by the same locator type as getListData; each returns one object, so the element
        // class is null.
        return invoke("getChangeGroupData", ChangeOperatorGroupData.class, null, callback, locator);
    }

    /**
     * Returns the list data
     */
    public AlnovelRequest getListData(final UserLocatorVO locator, final RpcCallback<? super OperatorGroupListData> callback) {
        return invoke("getListData", OperatorGroupListData.class, null, callback, locator);
    }
}
