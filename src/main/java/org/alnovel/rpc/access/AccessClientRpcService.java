/*
 * Browser-side proxy for the access client operations, handed out as one lazily created instance
 * by get. Each method calls invoke with the operation name, the type to decode the answer into and
 * its own arguments in order. The type arguments given to CRUDRpcService tie this service to the
 * access client DTO, data and data params types. Each callback is declared as a supertype of the
 * decoded result, so a callback typed for Object can be passed as well.
 */
package org.alnovel.rpc.access;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.clients.AccessClientActionParams;
import org.alnovel.model.access.clients.AccessClientDTO;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.access.clients.AccessClientDataParams;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.access.clients.AccessClientQuery;
import org.alnovel.model.access.clients.AccessClientsListData;
import org.alnovel.model.access.clients.AccessClientsSearchData;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the access client service from the browser client
 */
public class AccessClientRpcService extends CRUDRpcService<AccessClientDTO, AccessClientData, AccessClientDataParams> {

    /**
     * Null until the first get; after that every get returns this same object, so all screens
     * share one service bound to the name accessClientService.
     */
    private static AccessClientRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AccessClientRpcService get() {
        if (instance == null) {
            instance = new AccessClientRpcService("accessClientService");
        }
        return instance;
    }

    /**
     * Protected so that a subclass can bind the same operations to another exported name; other
     * callers go through get.
     */
    protected AccessClientRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Blocks the access client for the given params
     */
    public AlnovelRequest block(final AccessClientActionParams params, final RpcCallback<? super Void> callback) {
        // Void.class as the result type means the callback learns only whether the call succeeded,
        // not a value.
        return invoke("block", Void.class, null, callback, params);
    }

    /**
     * Returns the activation code
     */
    public AlnovelRequest getActivationCode(final AccessClientActionParams params, final RpcCallback<? super String> callback) {
        return invoke("getActivationCode", String.class, null, callback, params);
    }

    /**
     * Returns the list data
     */
    public AlnovelRequest getListData(final PrincipalTypeVO principalTypeVO, final UserLocatorVO locator, final RpcCallback<? super AccessClientsListData> callback) {
        // Both arguments go into the parameter array in this order, the principal type first and
        // then the locator.
        return invoke("getListData", AccessClientsListData.class, null, callback, principalTypeVO, locator);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final RpcCallback<? super AccessClientsSearchData> callback) {
        return invoke("getSearchData", AccessClientsSearchData.class, null, callback);
    }

    /**
     * Searches the access client for the given query
     */
    public AlnovelRequest search(final AccessClientQuery query, final RpcCallback<? super Page<AccessClientDetailedVO>> callback) {
        // Page.class with AccessClientDetailedVO.class as the element type makes the decoder build
        // each page entry as a detailed view rather than a generic value.
        return invoke("search", Page.class, AccessClientDetailedVO.class, callback, query);
    }

    /**
     * Unassigns the access client for the given params
     */
    public AlnovelRequest unassign(final AccessClientActionParams params, final RpcCallback<? super Void> callback) {
        return invoke("unassign", Void.class, null, callback, params);
    }

    /**
     * Unblocks the access client for the given params
     */
    public AlnovelRequest unblock(final AccessClientActionParams params, final RpcCallback<? super Void> callback) {
        return invoke("unblock", Void.class, null, callback, params);
    }
}
