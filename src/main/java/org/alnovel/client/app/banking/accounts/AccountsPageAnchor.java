/*
 * Lists the pages of the accounts submodule, each with the security elements a user needs to open
 * it, and maps each page to the menu entry that represents it. The instantiator and summary page
 * switch on these constants, so a new constant needs a case in each of those switches. Every
 * constant belongs to the accounts banking submodule.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.groups.ViewGroupsSecurityElement;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

public enum AccountsPageAnchor implements PageAnchor<BankingSubmodule> {
    MY_ACCOUNTS_SUMMARY(Permission.MY_ACCOUNTS_VIEW),
    USER_ACCOUNTS_SUMMARY(Permission.USER_ACCOUNTS_VIEW),
    SYSTEM_ACCOUNTS_SUMMARY(Permission.SYSTEM_ACCOUNTS_VIEW),
    MY_ACCOUNT_HISTORY(Permission.MY_ACCOUNTS_VIEW),
    USER_ACCOUNT_HISTORY(Permission.USER_ACCOUNTS_VIEW),
    SYSTEM_ACCOUNT_HISTORY(Permission.SYSTEM_ACCOUNTS_VIEW),
    ACCOUNT_CREDIT_LIMIT(Permission.USER_ACCOUNT_LIMIT_VIEW),
    USER_BALANCES_OVERVIEW(Permission.USER_ACCOUNTS_VIEW),
    /**
     * Two separate elements are passed here, while the last two constants group each pair of
     * elements inside a RequireAll.
     */
    ACCOUNT_HISTORIES_OVERVIEW(Permission.USER_ACCOUNTS_VIEW, Permission.SYSTEM_ACCOUNTS_VIEW),
    ACCOUNT_CREDIT_LIMIT_LIST_PAGE(Permission.USER_ACCOUNT_LIMIT_VIEW),
    ACCOUNT_BALANCE_LIMITS_OVERVIEW(new RequireAll(Permission.USER_ACCOUNT_LIMIT_VIEW, ViewGroupsSecurityElement.INSTANCE)),
    PAYMENT_REQUEST_OVERVIEW(new RequireAll(Permission.SYSTEM_PAYMENT_REQUESTS_VIEW, ViewAccountsSecurityElement.INSTANCE),
            new RequireAll(Permission.USER_PAYMENT_REQUESTS_VIEW, ViewAccountsSecurityElement.INSTANCE));
    /**
     * Holds the varargs array exactly as given to the constructor; a constant with one element
     * still gets a one-item array.
     */
    private SecurityElement[] security;

    private AccountsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // History pages share the menu entry of their matching summary, so opening an account
        // history keeps its summary highlighted. User-level pages reuse the menu entry of the user
        // profile page, and the overview pages act as their own menu entries. A constant with no
        // case reaches the default and throws, so it fails at runtime rather than at compile time.
        switch (this) {
            case MY_ACCOUNTS_SUMMARY:
            case MY_ACCOUNT_HISTORY:
                return MY_ACCOUNTS_SUMMARY;
            case USER_ACCOUNTS_SUMMARY:
            case USER_ACCOUNT_HISTORY:
            case ACCOUNT_CREDIT_LIMIT:
            case ACCOUNT_CREDIT_LIMIT_LIST_PAGE:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case SYSTEM_ACCOUNTS_SUMMARY:
            case SYSTEM_ACCOUNT_HISTORY:
            case ACCOUNT_HISTORIES_OVERVIEW:
                return SYSTEM_ACCOUNTS_SUMMARY;
            case USER_BALANCES_OVERVIEW:
            case ACCOUNT_BALANCE_LIMITS_OVERVIEW:
            	case PAYMENT_REQUEST_OVERVIEW:
                return this;
            default:
                throw new IllegalStateException("Unhandled page token");
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public BankingSubmodule submodule() {
        return BankingSubmodule.ACCOUNTS;
    }
}
