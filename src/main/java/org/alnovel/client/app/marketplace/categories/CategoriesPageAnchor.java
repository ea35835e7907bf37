/*
 * Lists the two pages of the marketplace categories submodule and the permissions needed to open
 * each. Both require ad configuration view access, and both report the list page as their menu
 * entry.
 */
package org.alnovel.client.app.marketplace.categories;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

public enum CategoriesPageAnchor  implements PageAnchor<MarketplaceSubmodule> {

	LIST(Permission.AD_CONFIGURATION_VIEW),
	DETAILS(Permission.AD_CONFIGURATION_VIEW);

	private SecurityElement[] security;

	private CategoriesPageAnchor(SecurityElement... security) {
		this.security = security;
	}

	public PageAnchor<?> menuPageAnchor() {
		return LIST;
	}

	public SecurityElement[] security() {
		return security;
	}

	public MarketplaceSubmodule submodule() {
		return MarketplaceSubmodule.CATEGORIES;
	}

}
