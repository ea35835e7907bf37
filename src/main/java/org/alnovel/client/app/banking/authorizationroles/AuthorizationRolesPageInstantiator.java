/*
 * Singleton that maps each authorization role anchor to a new page: DETAILS to a role details page
 * and LIST to the role list page. Any other value yields null. The base class is given the roles
 * submodule and the anchor enum class.
 */
package org.alnovel.client.app.banking.authorizationroles;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class AuthorizationRolesPageInstantiator extends BasePageInstantiator<AuthorizationRolesPageAnchor> {

	/**
	 * Created eagerly; the private constructor keeps it the only instance.
	 */
	private static final AuthorizationRolesPageInstantiator INSTANCE = new AuthorizationRolesPageInstantiator();

	public static AuthorizationRolesPageInstantiator instance() {
		return INSTANCE;
	}

	private AuthorizationRolesPageInstantiator() {
		super(BankingSubmodule.AUTHORIZATION_ROLES, AuthorizationRolesPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(final AuthorizationRolesPageAnchor pageAnchor) {
		switch (pageAnchor) {
			case DETAILS:
				return new AuthorizationRoleDetailsPage();
			case LIST:
				return new AuthorizationRolesListPage();
			default:
				return null;
		}
	}

}
