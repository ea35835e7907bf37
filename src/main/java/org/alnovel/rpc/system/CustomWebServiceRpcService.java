/*
 * Forwards calls to the service named "customWebServiceService": inherited CRUD operations plus a
 * full listing, reached through the lazily created shared instance from get().
 */
package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.webservices.CustomWebServiceDTO;
import org.alnovel.model.system.webservices.CustomWebServiceData;
import org.alnovel.model.system.webservices.CustomWebServiceVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the custom web service service from the browser client
 */
public class CustomWebServiceRpcService extends CRUDRpcService<CustomWebServiceDTO, CustomWebServiceData, Void> {

    /**
     * Created on the first get() call and reused by every later one.
     */
    private static CustomWebServiceRpcService instance;

    /**
     * Returns the shared instance
     */
    public static CustomWebServiceRpcService get() {
        if (instance == null) {
            instance = new CustomWebServiceRpcService("customWebServiceService");
        }
        return instance;
    }

    protected CustomWebServiceRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the custom web service entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<CustomWebServiceVO>> callback) {
        // CustomWebServiceVO.class describes the list items that the erased List.class cannot; no
        // arguments are sent.
        return invoke("list", List.class, CustomWebServiceVO.class, callback);
    }
}
