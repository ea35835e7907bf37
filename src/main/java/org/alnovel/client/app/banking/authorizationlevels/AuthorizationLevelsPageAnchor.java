/*
 * Declares the single page anchor for the authorization level details page. It requires the
 * account configuration view permission and belongs to the authorization levels submodule. It has
 * no menu entry of its own and reports the transfer type details anchor's menu anchor instead.
 */
package org.alnovel.client.app.banking.authorizationlevels;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.banking.transfertypes.TransferTypesPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

public enum AuthorizationLevelsPageAnchor implements PageAnchor<BankingSubmodule> {
    DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW);

	/**
	 * Holds the elements passed to each constant and is returned as is by security().
	 */
	private SecurityElement[] security;

	private AuthorizationLevelsPageAnchor(SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		return TransferTypesPageAnchor.DETAILS.menuPageAnchor();
	}

	@Override
	public SecurityElement[] security() {
		return this.security;
	}

	@Override
	public BankingSubmodule submodule() {
		return BankingSubmodule.AUTHORIZATION_LEVELS;
	}
}
