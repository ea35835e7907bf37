/*
 * List tab showing the product change log of one user. initialize builds the UserProductLogResults
 * table, and selecting the tab always triggers an update. shouldInitiallyUpdate returns true,
 * which asks the base tab to load the list on first display as well. Each search wraps the user id
 * given at construction in a UserLocatorVO, calls the products RPC service, and hands the returned
 * list unchanged to the page callback.
 */
package org.alnovel.client.app.users.products;

import java.util.List;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.products.UserProductLogVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.users.ProductsUserRpcService;

public class UserProductLogTab extends ListPageTab<UserProductLogVO> {

    private UserProductLogResults results;
    private Long userId;
    private ProductsUserRpcService productsUserRpcService = ProductsUserRpcService.get();

    public UserProductLogTab(final Long userId) {
        super("log");
        this.userId = userId;
    }

    @Override
    public void onTabSelected() {
        update();
    }

    @Override
    protected void initialize() {
        results = new UserProductLogResults();
        initResults(results);
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<UserProductLogVO>> callback) {
        final UserLocatorVO user = new UserLocatorVO(userId);
        // Only onSuccess is overridden here; any failure handling comes from RpcCallback itself.
        productsUserRpcService.getUserProductLogs(user, new RpcCallback<List<UserProductLogVO>>() {
            @Override
            public void onSuccess(final List<UserProductLogVO> logs) {
                // The callback renders the results in the order the service returns them.
                callback.onSuccess(logs);
            }
        });
    }

    @Override
    protected boolean shouldInitiallyUpdate() {
        return true;
    }
}
