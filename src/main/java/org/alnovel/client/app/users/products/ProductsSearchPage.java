/*
 * Search page for products. Search data is loaded asynchronously, and only then are the filters
 * and results table built. The remove action is wired only when the user can manage products. Each
 * search is sent to the product service with the page's callback wrapper.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.products.ProductQuery;
import org.alnovel.model.users.products.ProductSearchData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.ProductRpcService;
import org.alnovel.utils.Submodule;

public class ProductsSearchPage extends SearchPage<ProductQuery, ProductVO> {

	/**
	 * Static, so one service proxy is shared by all instances of the page.
	 */
	private static ProductRpcService productService = ProductRpcService.get();
	private ProductSearchData data;
	private ProductSearchFilters searchFiltersPanel;
	
	@Override
	public Submodule requiredTranslation() {
		// Loads translations for both the products and users submodules.
		return Submodules.aggregate(UsersSubmodule.PRODUCTS, UsersSubmodule.USERS);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void initializeComponents() {
		// Everything inside runs only when the response arrives, so data and searchFiltersPanel
		// stay null until then.
		productService.getSearchData((ProductSearchData result) -> {
			data = result;
			searchFiltersPanel = new ProductSearchFilters(data);
			initFilters(searchFiltersPanel);
			ProductsResults results = new ProductsResults();
			// Removal is offered only when the search data reports canManage. The product service
			// is cast to the CRUD service type for this call.
			if(result.isCanManage()) {
				results.initializeRemove((CRUDRpcService) productService, afterRemoveCallback);
			}
			initResults(results);
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(UsersKeys.Products.HEADING_LIST));
	}

	@Override
	protected void onSearch(ProductQuery query, RpcCallback<Iterable<ProductVO>> callback) {
		// The callback is wrapped by asPageCallback before the query is sent.
		productService.search(query, asPageCallback(callback));
	}
}
