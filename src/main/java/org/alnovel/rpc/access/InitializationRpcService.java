/*
 * Fetches the startup payloads from the server. get hands out one shared instance, and each method
 * posts an empty parameter array to web-rpc/initializationService/<operation>. The callback then
 * gets the decoded home or initialization data, or the failure.
 */
package org.alnovel.rpc.access;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.users.users.HomeData;
import org.alnovel.rpc.RpcService;

/**
 * Calls the initialization service from the browser client
 */
public class InitializationRpcService extends RpcService {

    private static InitializationRpcService instance;

    /**
     * Returns the shared instance
     */
    public static InitializationRpcService get() {
        if (instance == null) {
            instance = new InitializationRpcService("initializationService");
        }
        return instance;
    }

    protected InitializationRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the home data
     */
    public AlnovelRequest getHomeData(final RpcCallback<? super HomeData> callback) {
        // An empty response body reaches the callback as null without being parsed.
        return invoke("getHomeData", HomeData.class, null, callback);
    }

    /**
     * Returns the initialization data
     */
    public AlnovelRequest getInitializationData(final RpcCallback<? super InitializationData> callback) {
        // If the answer can't be decoded into InitializationData, the exception goes to the
        // callback's onFailure instead of onSuccess.
        return invoke("getInitializationData", InitializationData.class, null, callback);
    }
}
