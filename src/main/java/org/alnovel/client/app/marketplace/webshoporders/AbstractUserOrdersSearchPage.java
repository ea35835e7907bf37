/*
 * Base search page for a user's orders, either as buyer or as seller. initialize() builds one
 * query with the sales flag set, then a filters form over that query and a results table, both
 * told the subclass's isSales() and, for the form, isMine(). onSearch sends the query to the order
 * RPC service and adjusts the results table before handing the page back.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.webshoporders.OrderQuery;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.rpc.marketplace.OrderRpcService;
import org.alnovel.utils.Page;
import org.alnovel.utils.Submodule;

public abstract class AbstractUserOrdersSearchPage extends SearchPage<OrderQuery, OrderVO> {

    protected OrderRpcService orderService = OrderRpcService.get();
    protected OrderQuery query;
    protected OrderSearchFiltersForm filters;
    protected OrderResults orderResults;

    @Override
    public Submodule requiredTranslation() {
        return MarketplaceSubmodule.WEBSHOP_ORDERS;
    }

    /**
     * Has to run before any search, because the query, filters and results fields stay null until
     * it does; the query comes first since the filters form takes it.
     */
    protected void initialize() {
        query = initQuery();
        filters = new OrderSearchFiltersForm(query, isSales(), isMine());
        initFilters(filters);
        orderResults = new OrderResults(isSales());
        initResults(orderResults);
    }

    protected OrderQuery initQuery() {
        OrderQuery query = new OrderQuery();
        query.setSales(isSales());
        return query;
    }

    /**
     * Abstract method that must define if the user is the buyer or seller
     */
    protected abstract boolean isSales();

    /**
     * Abstract method that must define if the search must consider only my orders or all buyer/sellers
     */
    protected abstract boolean isMine();

    @Override
    protected void onSearch(OrderQuery query, RpcCallback<Iterable<OrderVO>> callback) {
        orderService.search(query, new RpcCallback<Page<OrderVO>>() {
            @Override
            public void onSuccess(Page<OrderVO> result) {
                OrderResults results = (OrderResults) getResults();
                // The status column shows only when no status filter is set (status null); with a
                // status chosen, the column is hidden.
                results.setStatusColumnVisible(query.getStatus() == null);
                // The Page result goes back to the search page as the Iterable it expects.
                callback.onSuccess(result);
            }
        });
    }
}
