/*
 * Gives browser code one shared client for the authorization role service, named
 * authorizationRoleService. The CRUD base is bound with Void as its third type argument, so any
 * value of that parameter can only be null here.
 */
package org.alnovel.rpc.banking;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleDTO;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleData;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the authorization role service from the browser client
 */
public class AuthorizationRoleRpcService extends CRUDRpcService<AuthorizationRoleDTO, AuthorizationRoleData, Void> {

    private static AuthorizationRoleRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AuthorizationRoleRpcService get() {
        if (instance == null) {
            instance = new AuthorizationRoleRpcService("authorizationRoleService");
        }
        return instance;
    }

    protected AuthorizationRoleRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the authorization role entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<AuthorizationRoleVO>> callback) {
        // No arguments follow the callback, so the full list is requested with no filter;
        // AuthorizationRoleVO.class gives the element type of the returned List.
        return invoke("list", List.class, AuthorizationRoleVO.class, callback);
    }
}
