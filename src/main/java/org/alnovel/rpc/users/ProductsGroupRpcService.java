package org.alnovel.rpc.users;

import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Calls the products group service from the browser client
 */
public class ProductsGroupRpcService extends BaseProductsOwnerRpcService<BasicGroupVO> {

    private static ProductsGroupRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ProductsGroupRpcService get() {
        if (instance == null) {
            // Built once on the first call. The owner type is fixed to BasicGroupVO by the type
            // argument.
            instance = new ProductsGroupRpcService("productsGroupService");
        }
        return instance;
    }

    protected ProductsGroupRpcService(final String serviceName) {
        super(serviceName);
    }
}
