/*
 * Builds the page for searching transactions that are waiting for authorization. The filters and
 * results exist only after the authorization service returns its search data, because
 * initializeComponents starts that call and initialize does the construction inside its callback.
 * Each search passes the filter query to the same service and wraps the callback with
 * asPageCallback. Selecting a row opens that transaction's details page. A scheduled payment is
 * the exception when the user lacks the scheduled-payment view permissions; the user then gets a
 * notice instead.
 */
package org.alnovel.client.app.banking.authorizations;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.authorizations.TransactionsToAuthorizeQuery;
import org.alnovel.model.banking.authorizations.TransactionsToAuthorizeSearchData;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.rpc.banking.TransactionAuthorizationRpcService;
import org.alnovel.utils.Submodule;

public class TransactionsToAuthorizeSearchPage extends SearchPage<TransactionsToAuthorizeQuery, TransactionVO> {

    private TransactionAuthorizationRpcService transactionAuthorizationService = TransactionAuthorizationRpcService.get();
    /**
     * Null until the search-data callback runs initialize.
     */
    private TransactionsToAuthorizeResults results;
    /**
     * Also null until initialize runs, for the same reason as results.
     */
    private TransactionsToAuthorizeSearchFilters searchFiltersPanel;

    @Override
    public Submodule requiredTranslation() {
        // The page uses messages from accounts, authorizations, transfers and transactions, so all
        // four submodules are combined into one translation requirement.
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.AUTHORIZATIONS, BankingSubmodule.TRANSFERS, BankingSubmodule.TRANSACTIONS);
    }

    @Override
    protected void initializeComponents() {
        // Asynchronous: nothing is added to the page here, and filters and results appear only
        // when the reply reaches initialize.
        transactionAuthorizationService.getAuthorizationSearchData(data -> initialize(data));
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Authorizations.HEADING_AUTHORIZE));
    }

    @Override
    protected void onSearch(TransactionsToAuthorizeQuery query, RpcCallback<Iterable<TransactionVO>> callback) {
        transactionAuthorizationService.searchTransactionsToAuthorize(query, asPageCallback(callback));
    }

    private void initialize(TransactionsToAuthorizeSearchData data) {
        searchFiltersPanel = new TransactionsToAuthorizeSearchFilters(data);
        // The filters are built from the fetched search data, so their contents depend on what the
        // service returned.
        initFilters(searchFiltersPanel);

		results = new TransactionsToAuthorizeResults();
		// The listener is attached before initResults, so the table has it from the moment it is
		// registered.
		results.setRecordSelectedListener(new NavigateOnRecordSelected<TransactionVO>() {
			@Override
			protected String resolveHistoryToken(TransactionVO transaction) {

				// Scheduled payments need a separate view permission; the other natures go
				// straight to the details token.
				if (transaction.getNature() == TransactionNature.SCHEDULED_PAYMENT
						&& !LoggedUser.hasPermission(Permission.MY_SCHEDULED_PAYMENTS_VIEW, Permission.USER_SCHEDULED_PAYMENTS_VIEW, Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW)) {
					Notification.information(message(BankingKeys.Transactions.NO_SCHEDULED_PAYMENT_PERMISSION));
					// Null is returned instead of a history token after the user has been told why
					// the details cannot open.
					return null;
				}
				// The token joins the details anchor chosen for this transaction with an "id"
				// parameter carrying its id.
				return Pages.token(TransactionsPageAnchor.details(transaction), "id", transaction.getId());
			}
		});
		initResults(results);
	}
}
