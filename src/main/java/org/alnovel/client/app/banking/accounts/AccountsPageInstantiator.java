/*
 * Builds the page object for an accounts anchor through a single eagerly created instance. It
 * passes the accounts submodule and the anchor class to the base instantiator. The three summary
 * anchors share one page class, which reads its own anchor to choose whose accounts to show, and
 * the three history anchors do the same.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class AccountsPageInstantiator extends BasePageInstantiator<AccountsPageAnchor> {
    private static final AccountsPageInstantiator INSTANCE = new AccountsPageInstantiator();

    public static AccountsPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * The constructor is private, so the only instance is the one returned by instance().
     */
    private AccountsPageInstantiator() {
        super(BankingSubmodule.ACCOUNTS, AccountsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(AccountsPageAnchor pageAnchor) {
        // Every current anchor has a case. The null default is reached only if a constant is added
        // without a matching page.
        switch (pageAnchor) {
            case MY_ACCOUNTS_SUMMARY:
            case USER_ACCOUNTS_SUMMARY:
            case SYSTEM_ACCOUNTS_SUMMARY:
                return new AccountsSummaryPage();
            case MY_ACCOUNT_HISTORY:
            case USER_ACCOUNT_HISTORY:
            case SYSTEM_ACCOUNT_HISTORY:
                return new AccountHistoryPage();
            case ACCOUNT_CREDIT_LIMIT:
                return new AccountBalanceLimitsDetailsPage();
            case USER_BALANCES_OVERVIEW:
                return new UsersWithBalancesSearchPage();
            case ACCOUNT_HISTORIES_OVERVIEW:
                return new AccountHistoriesOverviewPage();
            case ACCOUNT_CREDIT_LIMIT_LIST_PAGE:
                return new AccountBalanceLimitsListPage();
            case ACCOUNT_BALANCE_LIMITS_OVERVIEW:
                return new AccountBalanceLimitsOverviewPage();
            case PAYMENT_REQUEST_OVERVIEW:
            	return new PaymentRequestOverviewPage();
            default:
                return null;
        }
    }
}
