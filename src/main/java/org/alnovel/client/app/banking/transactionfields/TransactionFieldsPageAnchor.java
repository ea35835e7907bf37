/*
 * Names the four pages of the transaction-fields area. All four require the account-configuration
 * view permission and belong to the transaction-fields submodule, with LIST as their menu page.
 */
package org.alnovel.client.app.banking.transactionfields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

public enum TransactionFieldsPageAnchor implements PageAnchor<BankingSubmodule> {

	LIST(Permission.ACCOUNT_CONFIGURATION_VIEW), DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW), POSSIBLE_VALUE_CATEGORY_DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW), POSSIBLE_VALUE_DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW);

	/**
	 * The varargs array from the constructor, returned as-is by security().
	 */
	private SecurityElement[] security;

	private TransactionFieldsPageAnchor(SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		// Every anchor maps to LIST as its menu page, the detail pages included.
		return LIST;
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public BankingSubmodule submodule() {
		return BankingSubmodule.TRANSACTION_FIELDS;
	}

}
