/*
 * Names the two voucher configuration pages, list and details. Each page requires the account
 * configuration view permission and belongs to the voucher configurations submodule, and both
 * report LIST as their menu page.
 */
package org.alnovel.client.app.banking.voucherconfigurations;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

public enum VoucherConfigurationsPageAnchor implements PageAnchor<BankingSubmodule> {
	
	LIST(Permission.ACCOUNT_CONFIGURATION_VIEW),
	DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW),
	;
	
	private SecurityElement[] security;

	private VoucherConfigurationsPageAnchor(SecurityElement... security) {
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
	public BankingSubmodule submodule() {
		return BankingSubmodule.VOUCHER_CONFIGURATIONS;
	}

}
