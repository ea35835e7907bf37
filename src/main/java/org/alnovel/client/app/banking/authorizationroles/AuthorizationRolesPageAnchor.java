/*
 * Declares the page anchors for the authorization role list and details pages. Both require the
 * account configuration view permission and belong to the authorization roles submodule.
 */
package org.alnovel.client.app.banking.authorizationroles;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

public enum AuthorizationRolesPageAnchor implements PageAnchor<BankingSubmodule> {
	DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW), 
	LIST(Permission.ACCOUNT_CONFIGURATION_VIEW);

	private SecurityElement[] security;

	private AuthorizationRolesPageAnchor(SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		// Returns LIST for both constants, so the details page resolves to the list's menu entry.
		return LIST;
	}

	@Override
	public SecurityElement[] security() {
		return this.security;
	}

	@Override
	public BankingSubmodule submodule() {
		return BankingSubmodule.AUTHORIZATION_ROLES;
	}

}
