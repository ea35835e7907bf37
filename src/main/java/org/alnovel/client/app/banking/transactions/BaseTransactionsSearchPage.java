/*
 * Base search page for transactions. initializeComponents asks the transaction service for search
 * data of the owner chosen by isMine, isSystem or isUser, stores it in data and only then calls
 * the subclass initialize, so data is set there. Results must be wired through the two-argument
 * initResults, which keeps the account type column in step with the query's selected account
 * types.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.widgets.Results;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.BaseTransactionQuery;
import org.alnovel.model.banking.transactions.ScheduledPaymentQuery;
import org.alnovel.model.banking.transactions.TransactionEntryVO;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.banking.TransactionRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public abstract class BaseTransactionsSearchPage<Q extends BaseTransactionQuery, VO extends TransactionEntryVO> extends SearchPage<Q, VO> {

    protected TransactionRpcService transactionService = TransactionRpcService.get();

    protected TransactionSearchData data;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS, UsersSubmodule.USERS);
    }

    protected InternalAccountOwner getAccountOwner() {
        // The checks run in order and the first true one wins; if none holds, an
        // IllegalStateException is thrown. The user case needs a userId page parameter.
        if (isMine()) {
            return LoggedUser.getUser();
        } else if (isSystem()) {
            return SystemAccountOwner.instance();
        } else if (isUser()) {
            return new UserVO(parameters.getRequiredLong("userId"));
        }
        throw new IllegalStateException();
    }

    protected abstract void initialize();

    @Override
    protected final void initializeComponents() {
        // The search data arrives asynchronously, so initialize runs only inside this callback.
        transactionService.getSearchData(getAccountOwner(), accountTypesData -> {
            data = accountTypesData;
            initialize();
        });
    }

    protected void initResults(final Q query, BaseTransactionsResults<VO> results) {
        results.setAccountTypeVisible(CollectionHelper.size(data.getAccountTypes()) > 1);
        query.addPropertyChangeListener(ScheduledPaymentQuery.ACCOUNT_TYPES, evt -> {
            // The column shows when there are several account types and the query selects none or
            // more than one; for example, with 3 available types, selecting exactly 1 hides it and
            // clearing the selection shows it again.
            boolean visible = CollectionHelper.size(query.getAccountTypes()) != 1 && CollectionHelper.size(data.getAccountTypes()) > 1;
            results.setAccountTypeVisible(visible);
        });
        super.initResults(results);
    }

    @Override
    protected void initResults(Results<? extends VO> results) {
        // The one-argument form is blocked so subclasses must go through the typed overload, which
        // calls the superclass version directly.
        throw new UnsupportedOperationException();
    }

    protected abstract boolean isMine();

    protected abstract boolean isSystem();

    protected abstract boolean isUser();

}
