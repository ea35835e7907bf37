/*
 * Forwards calls to the service named "serviceInterceptorService". Inherited CRUD is extended with
 * listing interceptors, saving their order and disabling every interceptor of one network. All
 * calls go through invoke on the instance from get().
 */
package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.interceptors.ServiceInterceptorDTO;
import org.alnovel.model.system.interceptors.ServiceInterceptorData;
import org.alnovel.model.system.interceptors.ServiceInterceptorVO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the service interceptor service from the browser client
 */
public class ServiceInterceptorRpcService extends CRUDRpcService<ServiceInterceptorDTO, ServiceInterceptorData, Void> {

    /**
     * Null until the first get().
     */
    private static ServiceInterceptorRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ServiceInterceptorRpcService get() {
        if (instance == null) {
            instance = new ServiceInterceptorRpcService("serviceInterceptorService");
        }
        return instance;
    }

    protected ServiceInterceptorRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Disables all interceptors in network
     */
    public AlnovelRequest disableAllInterceptorsInNetwork(final NetworkVO vo, final RpcCallback<? super Void> callback) {
        // The whole NetworkVO is sent as the single argument; no value comes back.
        return invoke("disableAllInterceptorsInNetwork", Void.class, null, callback, vo);
    }

    /**
     * Lists the service interceptor entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<ServiceInterceptorVO>> callback) {
        // List of ServiceInterceptorVO; the element class fills in the erased type.
        return invoke("list", List.class, ServiceInterceptorVO.class, callback);
    }

    /**
     * Saves the order
     */
    public AlnovelRequest saveOrder(final List<Long> ids, final RpcCallback<? super Void> callback) {
        // The id list is sent as one argument and keeps the order in which the caller built it.
        return invoke("saveOrder", Void.class, null, callback, ids);
    }
}
