/*
 * Names the two account type pages, list and details. Both need the account configuration view
 * permission, belong to the account types submodule and report LIST as their menu anchor.
 */
package org.alnovel.client.app.banking.accounttypes;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

public enum AccountTypesPageAnchor implements PageAnchor<BankingSubmodule> {
    DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW),
    LIST(Permission.ACCOUNT_CONFIGURATION_VIEW);

    /**
     * Set once per constant from the constructor arguments; security() returns this array itself.
     */
    private SecurityElement[] security;

    private AccountTypesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return LIST;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public BankingSubmodule submodule() {
        return BankingSubmodule.ACCOUNT_TYPES;
    }
}
