/*
 * Search page for authorized transactions shared by the admin, own, per-user and broker search
 * anchors. initializeComponents asks the service for search data for the account owner and only in
 * its callback builds the query, filters and results, so nothing is built before that reply
 * arrives. The owner comes from the page anchor, and the initial query is limited to pending
 * authorizations. Each search is sent to searchAuthorizedTransactions through the page callback.
 */
package org.alnovel.client.app.banking.authorizations;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.AuthorizedTransactionQuery;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.banking.TransactionAuthorizationRpcService;
import org.alnovel.utils.Submodule;

public class AuthorizedTransactionsSearchPage extends SearchPage<AuthorizedTransactionQuery, TransactionVO> {

	protected TransactionAuthorizationRpcService transactionAuthorizationService = TransactionAuthorizationRpcService.get();
	/**
	 * Filled in the service callback just before initialize, which passes it to the filters form.
	 */
	protected TransactionSearchData data;

	@Override
	public Submodule requiredTranslation() {
		// Texts from accounts, transactions, transfers, authorizations and users are needed, since
		// the filters and results use keys from several of them.
		return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSACTIONS,
				BankingSubmodule.TRANSFERS, BankingSubmodule.AUTHORIZATIONS, UsersSubmodule.USERS);
	}

	@Override
	protected final void initializeComponents() {
		transactionAuthorizationService.getTransactionSearchData(getAccountOwner(), data -> {
			this.data = data;
			initialize();
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(BankingKeys.Transactions.VIEW_AUTHORIZATIONS_HEADING));
	}

	@Override
	protected void onSearch(AuthorizedTransactionQuery query, RpcCallback<Iterable<TransactionVO>> callback) {
		transactionAuthorizationService.searchAuthorizedTransactions(query, asPageCallback(callback));
	}

	/**
	 * Called twice, once for the search data request and once for the query; the per-user case
	 * builds a new UserVO with only the id each time.
	 */
	private InternalAccountOwner getAccountOwner() {
		final AuthorizationsPageAnchor pageAnchor = (AuthorizationsPageAnchor) getPageAnchor();
		switch (pageAnchor) {
			case ADMIN_AUTHORIZED_PAYMENTS_SEARCH:
			case BROKER_AUTHORIZED_PAYMENTS_SEARCH:
				// No specific owner
				return null;
			case MY_AUTHORIZED_PAYMENTS_SEARCH:
				// Payments from the logged user
				return LoggedUser.getUser();
			case USER_AUTHORIZED_PAYMENTS_SEARCH:
				// Payments from the user given in the parameters
				return new UserVO(parameters.getRequiredLong("userId"));
		}
		// Reached for TO_AUTHORIZE, which the instantiator never maps to this page.
		throw new IllegalStateException();
	}

	private void initialize() {
		final AuthorizedTransactionQuery query = new AuthorizedTransactionQuery();
		query.setOwner(getAccountOwner());
		// The search starts limited to transactions still pending authorization; the user can
		// change it through the status selector.
		query.setAuthorizationStatus(TransactionAuthorizationStatus.PENDING_AUTHORIZATION);
		final AuthorizedTransactionsSearchFilters filter = new AuthorizedTransactionsSearchFilters(data, query);
		initFilters(filter);

		// Results are built after the filters because their columns depend on
		// filter.hasTransactionNumber().
		initResults(new AuthorizedTransactionsResults(filter.hasTransactionNumber()));
	}
}
