/*
 * Lists the pages of the products submodule, each with the security elements required to reach it.
 * Every constant reports LIST as its menu anchor and PRODUCTS as its submodule.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.InNetwork;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.client.utils.RequireAny;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

public enum ProductsPageAnchor implements PageAnchor<UsersSubmodule> {

	/**
	 * LIST, DETAILS and GROUPS share the same requirement: being in network and passing
	 * ViewProductsSecurityElement.
	 */
	LIST(
			new RequireAll(
							InNetwork.INSTANCE,
							ViewProductsSecurityElement.INSTANCE
			)
	),
	DETAILS(
			new RequireAll(
							InNetwork.INSTANCE,
							ViewProductsSecurityElement.INSTANCE
			)
	),
	/**
	 * USERS requires being in network plus any one of the three permissions, instead of the
	 * product view element.
	 */
	USERS(
			new RequireAll(
							InNetwork.INSTANCE,
							new RequireAny(
											Permission.USER_CONFIGURATION_VIEW,
											Permission.PRODUCTS_ASSIGN_TO_USER,
											Permission.USERS_ACTIVE_CONFIGURATION_AND_PRODUCTS
							)
			)
	),
	GROUPS(
			new RequireAll(
							InNetwork.INSTANCE,
							ViewProductsSecurityElement.INSTANCE
			)
	)
	;

	private final SecurityElement[] security;

	private ProductsPageAnchor(SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		return LIST;
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public UsersSubmodule submodule() {
		return UsersSubmodule.PRODUCTS;
	}

}
