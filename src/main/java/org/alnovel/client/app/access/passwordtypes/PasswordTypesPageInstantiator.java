/*
 * Singleton that maps each password types anchor to a new page, DETAILS to a details page and LIST
 * to the list page. The base class receives the submodule and the anchor enum class.
 */
package org.alnovel.client.app.access.passwordtypes;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

public class PasswordTypesPageInstantiator extends BasePageInstantiator<PasswordTypesPageAnchor> {
	private static final PasswordTypesPageInstantiator INSTANCE = new PasswordTypesPageInstantiator();

	public static PasswordTypesPageInstantiator instance() {
		return INSTANCE;
	}
	
	private PasswordTypesPageInstantiator() {
		super(AccessSubmodule.PASSWORD_TYPES, PasswordTypesPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(PasswordTypesPageAnchor pageAnchor) {
		switch (pageAnchor) {
			case DETAILS:
				return  new PasswordTypeDetailsPage();
			case LIST:
				return  new PasswordTypeListPage();
		}
		// Reached only for an anchor without a case; both current constants return before this.
		return null;
	}
}
