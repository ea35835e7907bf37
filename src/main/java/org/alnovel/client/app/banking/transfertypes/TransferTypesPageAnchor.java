/*
 * Defines the single transfer-type details anchor, which requires account configuration view
 * permission and belongs to the TRANSFER_TYPES submodule. It reuses the menu anchor of the account
 * type details page, so it sits under the same menu entry.
 */
package org.alnovel.client.app.banking.transfertypes;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.banking.accounttypes.AccountTypesPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

public enum TransferTypesPageAnchor implements PageAnchor<BankingSubmodule> {

    DETAILS(Permission.ACCOUNT_CONFIGURATION_VIEW);

    private SecurityElement[] security;

    private TransferTypesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Delegates instead of naming a menu anchor directly, so it follows whatever the account
        // type details anchor reports.
        return AccountTypesPageAnchor.DETAILS.menuPageAnchor();
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public BankingSubmodule submodule() {
        return BankingSubmodule.TRANSFER_TYPES;
    }

}
