/*
 * Declares the pages of the transfer filters submodule, with the permission each one needs and the
 * menu entry it belongs to.
 */
package org.alnovel.client.app.banking.transferfilters;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.banking.accounttypes.AccountTypesPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

public enum TransferFiltersPageAnchor implements PageAnchor<BankingSubmodule> {
    /**
     * Viewing filter details requires the account configuration view permission.
     */
    DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW);

    private SecurityElement[] security;

    TransferFiltersPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    /**
     * Delegates to the account type details anchor, so transfer filter pages select the same menu
     * entry as account types.
     */
    @Override
    public PageAnchor<?> menuPageAnchor() {
        return AccountTypesPageAnchor.DETAILS.menuPageAnchor();
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public BankingSubmodule submodule() {
        return BankingSubmodule.TRANSFER_FILTERS;
    }
}
