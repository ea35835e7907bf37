/*
 * Client-side proxy for user custom fields. It passes Void as the third type argument of
 * BaseCustomFieldRpcService, where RecordCustomFieldRpcService passes a record type, and adds a
 * list call that takes no owner. One instance is created on the first get and shared.
 */
package org.alnovel.rpc.users;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.fields.UserCustomFieldDTO;
import org.alnovel.model.users.fields.UserCustomFieldData;
import org.alnovel.rpc.system.BaseCustomFieldRpcService;

/**
 * Calls the user custom field service from the browser client
 */
public class UserCustomFieldRpcService extends BaseCustomFieldRpcService<UserCustomFieldDTO, UserCustomFieldData, Void> {

    private static UserCustomFieldRpcService instance;

    /**
     * Returns the shared instance
     */
    public static UserCustomFieldRpcService get() {
        if (instance == null) {
            instance = new UserCustomFieldRpcService("userCustomFieldService");
        }
        return instance;
    }

    protected UserCustomFieldRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the user custom field entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<CustomFieldVO>> callback) {
        // No argument follows the callback, so the call covers all user custom fields;
        // CustomFieldVO.class gives the list's element type.
        return invoke("list", List.class, CustomFieldVO.class, callback);
    }
}
