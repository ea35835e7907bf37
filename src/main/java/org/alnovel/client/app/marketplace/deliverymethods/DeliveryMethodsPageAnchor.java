/*
 * Defines the navigation anchors for delivery method pages. Each anchor keeps the security
 * elements given to its constructor, and every anchor belongs to the webshop delivery methods
 * submodule. DETAILS carries both permissions used by the two search anchors.
 */
package org.alnovel.client.app.marketplace.deliverymethods;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

public enum DeliveryMethodsPageAnchor implements PageAnchor<MarketplaceSubmodule> {

	MY_SEARCH (Permission.MY_WEB_SHOP_ENABLE),

	USER_SEARCH(Permission.USER_WEB_SHOP_SETTINGS_VIEW),

	DETAILS (Permission.MY_WEB_SHOP_ENABLE,Permission.USER_WEB_SHOP_SETTINGS_VIEW);

	private SecurityElement[]	security;

	private DeliveryMethodsPageAnchor(final SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		// DETAILS maps to the MY_SEARCH menu entry, even when it is reached from USER_SEARCH.
		// USER_SEARCH maps to itself.
		switch (this) {
			case MY_SEARCH:
			case DETAILS:
				return MY_SEARCH;
			default:
				return this;
		}
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public MarketplaceSubmodule submodule() {
		return MarketplaceSubmodule.WEBSHOP_DELIVERY_METHODS;
	}
}
