/*
 * Single shared factory that turns an account type anchor into a new page. It registers the
 * account types submodule and the anchor enum with its base class. Each call returns a fresh page
 * for DETAILS or LIST.
 */
package org.alnovel.client.app.banking.accounttypes;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class AccountTypesPageInstantiator extends BasePageInstantiator<AccountTypesPageAnchor> {

    private static final AccountTypesPageInstantiator INSTANCE = new AccountTypesPageInstantiator();

    public static AccountTypesPageInstantiator instance() {
        return INSTANCE;
    }

    private AccountTypesPageInstantiator() {
        super(BankingSubmodule.ACCOUNT_TYPES, AccountTypesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final AccountTypesPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case DETAILS:
                return new AccountTypeDetailsPage();
            case LIST:
                return new AccountTypesListPage();
            // Every current anchor constant has its own case, so null comes back only for an
            // anchor not listed here.
            default:
                return null;
        }
    }
}
