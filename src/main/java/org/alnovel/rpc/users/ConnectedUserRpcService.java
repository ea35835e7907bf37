package org.alnovel.rpc.users;

import java.util.Set;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.users.ConnectedUserQuery;
import org.alnovel.model.users.users.ConnectedUserSearchData;
import org.alnovel.model.users.users.ConnectedUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the connected user service from the browser client
 */
public class ConnectedUserRpcService extends RpcService {

    /**
     * Holds the one instance handed out by get(). It stays null until the first call.
     */
    private static ConnectedUserRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ConnectedUserRpcService get() {
        if (instance == null) {
            // Created on first use and reused by every later call, so all callers share the
            // service name given here.
            instance = new ConnectedUserRpcService("connectedUserService");
        }
        return instance;
    }

    protected ConnectedUserRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Disconnects the connected user for the given user locator
     */
    public AlnovelRequest disconnect(final UserLocatorVO userLocator, final RpcCallback<? super Integer> callback) {
        // Integer.class is the expected result type. The null element type marks a result that is
        // not a collection.
        return invoke("disconnect", Integer.class, null, callback, userLocator);
    }

    /**
     * Disconnects the connected user by session tokens
     */
    public AlnovelRequest disconnectBySessionTokens(final Set<String> tokens, final RpcCallback<? super Integer> callback) {
        return invoke("disconnectBySessionTokens", Integer.class, null, callback, tokens);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final RpcCallback<? super ConnectedUserSearchData> callback) {
        return invoke("getSearchData", ConnectedUserSearchData.class, null, callback);
    }

    /**
     * Searches the connected user for the given query
     */
    public AlnovelRequest search(final ConnectedUserQuery query, final RpcCallback<? super Page<ConnectedUserVO>> callback) {
        // Page.class loses its type argument to erasure, so ConnectedUserVO.class is passed
        // separately as the element type of the page.
        return invoke("search", Page.class, ConnectedUserVO.class, callback, query);
    }
}
