/*
 * Search filters for authorized transactions on top of the base transaction filters. addStatus
 * supplies a selector over every authorization status, and addFilters adds an "action by" user
 * field behind a checkbox. Both fields are bound to properties of AuthorizedTransactionQuery, so
 * their values become the query the page searches with.
 */
package org.alnovel.client.app.banking.authorizations;

import java.util.Arrays;

import org.alnovel.client.app.banking.transactions.BaseTransactionsSearchFilters;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.AuthorizedTransactionQuery;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.users.users.UserVO;

public class AuthorizedTransactionsSearchFilters extends BaseTransactionsSearchFilters<AuthorizedTransactionQuery> {

	private SingleSelectionField<TransactionAuthorizationStatus> status;
	private CheckBoxWrapperField<UserVO> actionPerformer;

	public AuthorizedTransactionsSearchFilters(TransactionSearchData data, AuthorizedTransactionQuery query) {
		super(data, query);
		// Runs after the base constructor, so the action performer filter is added after every
		// field the base class adds.
		addFilters();
	}

	@Override
	protected void addStatus() {
		status = bind(AuthorizedTransactionQuery.AUTHORIZATION_STATUS, new SingleSelectionField<>(message(BankingKeys.Transactions.STATUS)));
		// All TransactionAuthorizationStatus values are offered, in declaration order.
		status.setOptions(Arrays.asList(TransactionAuthorizationStatus.values()));
		add(status);
	}

	private void addFilters() {
		UserSelectionField actionPerformerField = new UserSelectionField(message(BankingKeys.Transactions.ACTION_BY));
		actionPerformer = new CheckBoxWrapperField<UserVO>(actionPerformerField);
		// The checkbox wrapper binds itself to the form model directly instead of going through
		// the form's bind, since it wraps the user field.
		actionPerformer.bind(getModel(), AuthorizedTransactionQuery.ACTION_PERFORMED_BY);
		add(actionPerformer);
	}

	@Override
	protected boolean isInverseDirection() {
		return false;
	}
}
