/*
 * Names the pages of the authorizations submodule, each with the security elements it requires,
 * and maps each page to the menu entry it belongs under. Most pages are their own menu entry,
 * while the per-user search is placed under the users' profile menu entry.
 */
package org.alnovel.client.app.banking.authorizations;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

public enum AuthorizationsPageAnchor implements PageAnchor<BankingSubmodule> {
	/**
	 * Any of these three permissions is listed for the authorize page;
	 * BROKER_AUTHORIZED_PAYMENTS_VIEW is shared by the user and broker searches.
	 */
	TO_AUTHORIZE(Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE, Permission.ADMIN_AUTHORIZATIONS_MANAGE, Permission.BROKER_AUTHORIZED_PAYMENTS_AUTHORIZE),
	ADMIN_AUTHORIZED_PAYMENTS_SEARCH(Permission.ADMIN_AUTHORIZATIONS_VIEW),
	MY_AUTHORIZED_PAYMENTS_SEARCH(Permission.MY_AUTHORIZED_PAYMENTS_VIEW),
	USER_AUTHORIZED_PAYMENTS_SEARCH(Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW),
	BROKER_AUTHORIZED_PAYMENTS_SEARCH(Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW);

	private SecurityElement[] security;

	private AuthorizationsPageAnchor(final SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		switch (this) {
			case TO_AUTHORIZE:
			case ADMIN_AUTHORIZED_PAYMENTS_SEARCH:
			case MY_AUTHORIZED_PAYMENTS_SEARCH:
			case BROKER_AUTHORIZED_PAYMENTS_SEARCH:
				return this;
			case USER_AUTHORIZED_PAYMENTS_SEARCH:
				// Searching one user's payments is reached from a profile, so its menu entry is
				// whatever the profile anchor resolves to.
				return UsersPageAnchor.PROFILE.menuPageAnchor();
		}
		// Only reached if a constant is added without a case above.
		throw new IllegalStateException("Unhandled page token");
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public BankingSubmodule submodule() {
		return BankingSubmodule.AUTHORIZATIONS;
	}
}
