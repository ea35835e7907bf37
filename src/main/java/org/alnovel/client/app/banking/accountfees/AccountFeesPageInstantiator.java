/*
 * A singleton that builds a new page for each account fee anchor. The base class receives the
 * submodule and the anchor enum class.
 */
package org.alnovel.client.app.banking.accountfees;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class AccountFeesPageInstantiator extends BasePageInstantiator<AccountFeesPageAnchor> {

    private static final AccountFeesPageInstantiator INSTANCE = new AccountFeesPageInstantiator();

    public static AccountFeesPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private AccountFeesPageInstantiator() {
        super(BankingSubmodule.ACCOUNT_FEES, AccountFeesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(AccountFeesPageAnchor pageAnchor) {
        // Each call builds a fresh page. The four constants all have a case, so null is returned
        // only for an anchor added without one.
        switch (pageAnchor) {
            case DETAILS:
                return new AccountFeeDetailsPage();
            case EXECUTIONS:
                return new AccountFeeExecutionsListPage();
            case LOG:
                return new AccountFeeLogsSearchPage();
            case LOG_DETAILS:
                return new AccountFeeLogDetailsPage();
            default:
                return null;
        }
    }
}
