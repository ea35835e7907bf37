package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.images.OwnedImageVO;

/**
 * Calls the base owned image service from the browser client
 */
public abstract class BaseOwnedImageRpcService<VO extends OwnedImageVO> extends BaseImageRpcService<VO, Long> {

    /**
     * Fixes NP to Long; subclasses only choose VO and the service name.
     */
    protected BaseOwnedImageRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the images of the owner with the given id
     */
    public AlnovelRequest list(final Long ownerId, final RpcCallback<? super List<VO>> callback) {
        // The element class is the bound OwnedImageVO, because VO has no class object at runtime.
        return invoke("list", List.class, OwnedImageVO.class, callback, ownerId);
    }
}
