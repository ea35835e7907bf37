/*
 * Lists the pages of the web shop orders submodule, each with the security elements given to its
 * constant. Each page also reports which menu entry it belongs to: cart and checkout map to the
 * advertisement search entry, details maps to none, and the list pages map to themselves.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

public enum OrdersPageAnchor implements PageAnchor<MarketplaceSubmodule> {
	CART(Permission.USER_WEB_SHOP_VIEW),
	CHECKOUT(Permission.MY_WEB_SHOP_ENABLE, Permission.USER_WEB_SHOP_VIEW),
	DETAILS(Permission.MY_WEB_SHOP_ENABLE, Permission.USER_WEB_SHOP_VIEW, Permission.USER_WEB_SHOP_PURCHASES_VIEW, Permission.USER_WEB_SHOP_SALES_VIEW),
	MY_PURCHASES(Permission.USER_WEB_SHOP_PURCHASE),
	USER_PURCHASES(Permission.USER_WEB_SHOP_PURCHASES_VIEW),
	MY_SALES(Permission.MY_WEB_SHOP_ENABLE),
	USER_SALES(Permission.USER_WEB_SHOP_SALES_VIEW);
	
	/**
	 * The varargs array as passed to the constant, which security() returns directly.
	 */
	private SecurityElement[] security;
	
	private OrdersPageAnchor(SecurityElement... security) {
		this.security = security;
	}

	public PageAnchor<?> menuPageAnchor() {
		switch (this) {
		case CART:
		case CHECKOUT: return AdvertisementsPageAnchor.SEARCH;
		// Null means the details page has no menu entry of its own.
		case DETAILS: return null;
		case MY_PURCHASES:
		case USER_PURCHASES:
		case MY_SALES:
		case USER_SALES: return this;
		}
		// This is reached only by a constant that has no case above.
		throw new IllegalStateException("Unhandled page token");
	}

	public SecurityElement[] security() {
		return security;
	}

	public MarketplaceSubmodule submodule() {
		return MarketplaceSubmodule.WEBSHOP_ORDERS;
	}
}
