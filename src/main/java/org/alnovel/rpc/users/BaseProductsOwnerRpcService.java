package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the base products owner service from the browser client
 */
public abstract class BaseProductsOwnerRpcService<VO extends EntityVO> extends RpcService {

    /**
     * Abstract with no get method; each subclass passes its own service name and owner type.
     */
    protected BaseProductsOwnerRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Assigns the product to the owner, returning whether it was assigned
     */
    public AlnovelRequest assign(final ProductVO productVO, final VO ownerVO, final RpcCallback<? super Boolean> callback) {
        // Product comes before owner in the arguments, the same order unassign uses.
        return invoke("assign", Boolean.class, null, callback, productVO, ownerVO);
    }

    /**
     * Returns the products active for the owner
     */
    public AlnovelRequest getActiveProducts(final VO ownerVO, final ChannelVO channelVO, final PrincipalTypeVO principalTypeVO, final RpcCallback<? super ActiveProductsData> callback) {
        // Channel and principal type follow the owner, in parameter order.
        return invoke("getActiveProducts", ActiveProductsData.class, null, callback, ownerVO, channelVO, principalTypeVO);
    }

    /**
     * Unassigns the product from the owner, returning whether it was unassigned
     */
    public AlnovelRequest unassign(final ProductVO productVO, final VO ownerVO, final RpcCallback<? super Boolean> callback) {
        // Mirrors assign: same arguments in the same order, with a Boolean result.
        return invoke("unassign", Boolean.class, null, callback, productVO, ownerVO);
    }
}
