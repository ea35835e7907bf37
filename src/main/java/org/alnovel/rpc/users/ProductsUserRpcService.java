/*
 * Client-side proxy for the products user service, with UserLocatorVO as the type argument of
 * BaseProductsOwnerRpcService and one added call for a user's product logs. get creates one
 * instance named "productsUserService" on first use.
 */
package org.alnovel.rpc.users;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.products.UserProductLogVO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Calls the products user service from the browser client
 */
public class ProductsUserRpcService extends BaseProductsOwnerRpcService<UserLocatorVO> {

    private static ProductsUserRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ProductsUserRpcService get() {
        if (instance == null) {
            instance = new ProductsUserRpcService("productsUserService");
        }
        return instance;
    }

    protected ProductsUserRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the user product logs
     */
    public AlnovelRequest getUserProductLogs(final UserLocatorVO locator, final RpcCallback<? super List<UserProductLogVO>> callback) {
        // Sends the locator and expects a list, so UserProductLogVO.class names the list's entry
        // type.
        return invoke("getUserProductLogs", List.class, UserProductLogVO.class, callback, locator);
    }
}
