/*
 * Holds the single shared instantiator for the categories submodule, which maps each anchor to a
 * newly built page on every call. The list and details anchors cover both enum constants, so the
 * null default is not reached for them.
 */
package org.alnovel.client.app.marketplace.categories;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

public class CategoriesPageInstantiator extends BasePageInstantiator<CategoriesPageAnchor> {

	private static final CategoriesPageInstantiator INSTANCE = new CategoriesPageInstantiator();

	public static CategoriesPageInstantiator instance() {
		return INSTANCE;
	}

	private CategoriesPageInstantiator() {
		super(MarketplaceSubmodule.CATEGORIES, CategoriesPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(CategoriesPageAnchor pageAnchor) {
		switch (pageAnchor) {
			case LIST:
				return new AdCategoriesListPage();
			case DETAILS:
				return new AdCategoryDetailsPage();
			default:
				return null;
		}
	}

}
