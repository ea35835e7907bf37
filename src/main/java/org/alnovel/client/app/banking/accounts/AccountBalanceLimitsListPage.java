/*
 * Lists the balance limits of all accounts of the user given by the required "userId" parameter.
 * The results table is built with paging turned off. Each search fetches the limits through a
 * single account service call.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.ui.ListPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountLimitVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.banking.AccountRpcService;
import org.alnovel.utils.Submodule;

/**
 * Balance limits main list page for an user.
 */
public class AccountBalanceLimitsListPage extends ListPage<AccountLimitVO> {

    private AccountRpcService accountService = AccountRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // Translations for both the accounts and the transfers submodules are required.
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSFERS);
    }

    @Override
    protected void initializeComponents() {
        AccountBalanceLimitsListResults results = new AccountBalanceLimitsListResults();
        // onSearch fetches all of the user's limits in one call, so the table does not page.
        results.setSuppressPagination(true);
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Accounts.ACCOUNTS_LIMITS_LIST_HEADING));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<AccountLimitVO>> callback) {
        Long userId = getParameters().getRequiredLong("userId");
        UserLocatorVO userLocator = new UserLocatorVO(userId);
        // The service reply is passed through asListCallback before it reaches the search
        // callback.
        accountService.getUserAccountsLimits(userLocator, asListCallback(callback));
    }
}
