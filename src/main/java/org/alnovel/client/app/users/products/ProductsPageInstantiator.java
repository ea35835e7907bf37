/*
 * A singleton that maps each products page anchor to a new page object.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.app.users.users.ProductOwnerProductListPage;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

public class ProductsPageInstantiator extends BasePageInstantiator<ProductsPageAnchor> {

	/**
	 * Created eagerly; the private constructor leaves instance() as the only way to reach it.
	 */
	private static final ProductsPageInstantiator INSTANCE = new ProductsPageInstantiator();

	public static ProductsPageInstantiator instance() {
		return INSTANCE;
	}

	private ProductsPageInstantiator() {
		super(UsersSubmodule.PRODUCTS, ProductsPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(ProductsPageAnchor pageAnchor) {
		switch (pageAnchor) {
			case LIST:
				return new ProductsSearchPage();
			case DETAILS:
				return new ProductDetailsPage();
			// USERS and GROUPS both open the same product-owner list page.
			case USERS:
			case GROUPS:
				return new ProductOwnerProductListPage();
		}
		// The switch covers all four constants, so this is reached only by a constant added
		// without a case.
		return null;
	}

}
