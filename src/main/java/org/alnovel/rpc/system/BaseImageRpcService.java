package org.alnovel.rpc.system;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the base image service from the browser client
 */
public abstract class BaseImageRpcService<VO extends ImageVO, NP> extends RpcService {

    /**
     * Subclasses fix VO and NP and supply the service name; remove and saveName work for every
     * image service built on this class.
     */
    protected BaseImageRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Removes the image with the given id
     */
    public AlnovelRequest remove(final Long id, final RpcCallback<? super Void> callback) {
        return invoke("remove", Void.class, null, callback, id);
    }

    /**
     * Changes the name of the image with the given id
     */
    public AlnovelRequest saveName(final Long id, final String name, final RpcCallback<? super Void> callback) {
        // The id and the name are sent in this order.
        return invoke("saveName", Void.class, null, callback, id, name);
    }
}
