/*
 * Singleton that turns authorization level anchors into pages; the base class is given the
 * submodule and the anchor enum class. Each call for DETAILS builds a new
 * AuthorizationLevelDetailsPage, and any other anchor yields null.
 */
package org.alnovel.client.app.banking.authorizationlevels;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class AuthorizationLevelsPageInstantiator extends BasePageInstantiator<AuthorizationLevelsPageAnchor> {

	/**
	 * Created eagerly; the private constructor keeps it the only instance.
	 */
	private static final AuthorizationLevelsPageInstantiator INSTANCE = new AuthorizationLevelsPageInstantiator();

	public static AuthorizationLevelsPageInstantiator instance() {
		return INSTANCE;
	}

	private AuthorizationLevelsPageInstantiator() {
		super(BankingSubmodule.AUTHORIZATION_LEVELS, AuthorizationLevelsPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(final AuthorizationLevelsPageAnchor pageAnchor) {
		switch (pageAnchor) {
			case DETAILS:
				return new AuthorizationLevelDetailsPage();
			default:
				return null;
		}
	}
}
