/*
 * A single shared instance that turns each OrdersPageAnchor into a new page object for the web
 * shop orders submodule. The own and other-user variants of purchases, and likewise of sales,
 * share one page class.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

public class OrdersPageInstantiator extends BasePageInstantiator<OrdersPageAnchor> {

	private final static OrdersPageInstantiator INSTANCE = new OrdersPageInstantiator();
	
	public static OrdersPageInstantiator instance() {
		return INSTANCE;
	}
	
	/**
	 * The constructor is private, so callers use instance().
	 */
	private OrdersPageInstantiator() {
		super(MarketplaceSubmodule.WEBSHOP_ORDERS, OrdersPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(OrdersPageAnchor pageAnchor) {
		switch (pageAnchor) {
		case CART: return new ShoppingCartListPage();
		case CHECKOUT: return new CheckoutPage();
		case DETAILS: return new OrderDetailsPage();
		case MY_PURCHASES:
		case USER_PURCHASES: return new UserPurchasesSearchPage();
		case MY_SALES: 
		case USER_SALES: return new UserSalesSearchPage();
		}
		// Returned only for a constant that no case covers.
		return null;
	}
}
