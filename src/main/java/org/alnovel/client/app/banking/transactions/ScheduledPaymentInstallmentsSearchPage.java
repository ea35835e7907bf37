/*
 * Provides a search page for scheduled-payment installments whose account owner depends on the
 * page anchor: the logged user, a user taken from the "userId" parameter, or the system owner.
 * Setup is asynchronous. initializeComponents fetches TransactionSearchData for that owner, and
 * only when the call succeeds does it build the default query, the filters and the results table.
 * Each search passes the query to the scheduled payment service, wrapping the callback with
 * asPageCallback.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentEntryVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentQuery;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentStatus;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.banking.ScheduledPaymentRpcService;
import org.alnovel.rpc.banking.TransactionRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class ScheduledPaymentInstallmentsSearchPage extends SearchPage<ScheduledPaymentInstallmentQuery, ScheduledPaymentInstallmentEntryVO> {
    private TransactionRpcService transactionService = TransactionRpcService.get();
    private ScheduledPaymentRpcService scheduledPaymentService = ScheduledPaymentRpcService.get();
    private TransactionSearchData data;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS, UsersSubmodule.USERS);
    }

    protected InternalAccountOwner getAccountOwner() {
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        // getAccountOwner runs twice, once for the search data request and once for the query. In
        // the user case each call builds a new UserVO from the same parameter. Any anchor outside
        // the three listed cases ends in IllegalStateException.
        switch (anchor) {
            case MY_SCHEDULED_PAYMENT_INSTALLMENTS:
                return LoggedUser.getUser();
            case USER_SCHEDULED_PAYMENT_INSTALLMENTS:
                return new UserVO(parameters.getRequiredLong("userId"));
            case SYSTEM_SCHEDULED_PAYMENT_INSTALLMENTS:
                return SystemAccountOwner.instance();
        }
        throw new IllegalStateException();
    }

    @Override
    protected void initializeComponents() {
        transactionService.getSearchData(getAccountOwner(), new RpcCallback<TransactionSearchData>() {
            @Override
            public void onSuccess(final TransactionSearchData result) {
                // The result must be stored before initialize runs, because the filters are built
                // from it. Filters and results exist only after this callback succeeds.
                data = result;
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    @Override
    protected void onSearch(final ScheduledPaymentInstallmentQuery query, final RpcCallback<Iterable<ScheduledPaymentInstallmentEntryVO>> callback) {
        scheduledPaymentService.searchInstallments(query, asPageCallback(callback));
    }

    private void initialize() {
        ScheduledPaymentInstallmentQuery query = new ScheduledPaymentInstallmentQuery();
        query.setOwner(getAccountOwner());
        // The first search is limited to installments with SCHEDULED status, and the filters start
        // from this query.
        query.setStatus(CollectionHelper.asSet(ScheduledPaymentInstallmentStatus.SCHEDULED));
        initFilters(new ScheduledPaymentInstallmentSearchFilters(data, query));
        initResults(new ScheduledPaymentInstallmentEntriesResults());
    }

}
