package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.images.CustomImageVO;

/**
 * Calls the base custom image service from the browser client
 */
public abstract class BaseCustomImageRpcService<VO extends CustomImageVO, NP> extends BaseImageRpcService<VO, NP> {

    /**
     * Subclasses fix VO and supply the service name.
     */
    protected BaseCustomImageRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the images of the category with the given id
     */
    public AlnovelRequest list(final Long categoryId, final RpcCallback<? super List<VO>> callback) {
        // A type parameter has no class object at runtime, so the bound CustomImageVO.class is
        // passed as the element type.
        return invoke("list", List.class, CustomImageVO.class, callback, categoryId);
    }
}
