/*
 * Lists the account fee pages, each with the permissions needed to open it, and picks the menu
 * entry each page highlights.
 */
package org.alnovel.client.app.banking.accountfees;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.banking.accounttypes.AccountTypesPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

public enum AccountFeesPageAnchor implements PageAnchor<BankingSubmodule> {
    DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW),
    EXECUTIONS(Permission.ACCOUNT_FEE_LOGS_VIEW),
    LOG(Permission.ACCOUNT_FEE_LOGS_VIEW),
    LOG_DETAILS(Permission.ACCOUNT_FEE_LOGS_VIEW);

    private final SecurityElement[] security;

    /**
     * The varargs array is kept as given, and security() returns that same array.
     */
    private AccountFeesPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Fee details sit under the account types details menu entry. All three log anchors
        // highlight EXECUTIONS. The default case is reached only if a constant has no case here.
        switch (this) {
            case DETAILS:
                return AccountTypesPageAnchor.DETAILS.menuPageAnchor();
            case EXECUTIONS:
            case LOG:
            case LOG_DETAILS:
                return EXECUTIONS;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public BankingSubmodule submodule() {
        return BankingSubmodule.ACCOUNT_FEES;
    }
}
