/*
 * Singleton that turns an authorizations anchor into a fresh page: the authorize anchor gets the
 * to-authorize search page, and the four search anchors share one page class that reads the anchor
 * itself to pick the account owner.
 */
package org.alnovel.client.app.banking.authorizations;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class AuthorizationsPageInstantiator extends BasePageInstantiator<AuthorizationsPageAnchor> {
	private final static AuthorizationsPageInstantiator INSTANCE = new AuthorizationsPageInstantiator();

	public static AuthorizationsPageInstantiator instance() {
		return INSTANCE;
	}

	/**
	 * Private so INSTANCE stays the only instance.
	 */
	private AuthorizationsPageInstantiator() {
		super(BankingSubmodule.AUTHORIZATIONS, AuthorizationsPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(final AuthorizationsPageAnchor pageAnchor) {
		switch (pageAnchor) {
			case TO_AUTHORIZE:
				return new TransactionsToAuthorizeSearchPage();
			case ADMIN_AUTHORIZED_PAYMENTS_SEARCH:
			case MY_AUTHORIZED_PAYMENTS_SEARCH:
			case USER_AUTHORIZED_PAYMENTS_SEARCH:
			case BROKER_AUTHORIZED_PAYMENTS_SEARCH:
				return new AuthorizedTransactionsSearchPage();
		}
		// Only reached for a constant not listed above.
		return null;
	}
}
