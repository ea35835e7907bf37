/*
 * Enumerates the currency pages: the list and the details page. Both require
 * ACCOUNT_CONFIGURATION_VIEW. Both report the currencies submodule, and both name LIST as their
 * menu entry.
 */
package org.alnovel.client.app.banking.currencies;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Page anchor for everything related to currencies
 * 
 */
public enum CurrenciesPageAnchor implements PageAnchor<BankingSubmodule> {
    LIST(Permission.ACCOUNT_CONFIGURATION_VIEW),
    DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW);

    /**
     * Holds the permissions given to the constructor, and security() returns this same array.
     */
    private SecurityElement[] security;

    private CurrenciesPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Both constants return LIST, so the details page highlights the list's menu item.
        return LIST;
    }
    @Override
    public SecurityElement[] security() {
        return security;
    }
    @Override
    public BankingSubmodule submodule() {
        return BankingSubmodule.CURRENCIES;
    }

}
