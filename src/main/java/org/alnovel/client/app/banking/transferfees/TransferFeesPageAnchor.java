/*
 * Declares the page anchors for transfer fees, currently only DETAILS, which requires account
 * configuration view permission. Each anchor belongs to the transfer fees submodule and uses the
 * transfer types menu entry.
 */
package org.alnovel.client.app.banking.transferfees;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.banking.transfertypes.TransferTypesPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

public enum TransferFeesPageAnchor implements PageAnchor<BankingSubmodule> {

	DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW);

	private SecurityElement[] security;

	private TransferFeesPageAnchor(final SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		// Reuses the menu anchor of the transfer types details page, so both pages resolve to the
		// same menu entry.
		return TransferTypesPageAnchor.DETAILS.menuPageAnchor();
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public BankingSubmodule submodule() {
		return BankingSubmodule.TRANSFER_FEES;
	}

}
