/*
 * Names the two voucher type pages, list and details, and gives each its menu entry, required
 * permissions and submodule.
 */
package org.alnovel.client.app.banking.vouchertypes;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

public enum VoucherTypesPageAnchor implements PageAnchor<BankingSubmodule> {

    LIST(Permission.VOUCHER_TYPES_VIEW),
    /**
     * Opening the details page, even for a new voucher type, requires only the view permission;
     * managing is checked on the list page.
     */
    DETAILS(Permission.VOUCHER_TYPES_VIEW);

    private SecurityElement[] security;

    private VoucherTypesPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Both pages point to LIST as their menu entry.
        return LIST;
    }

    @Override
    public SecurityElement[] security() {
        // Returns the constructor's array itself, not a copy.
        return security;
    }

    @Override
    public BankingSubmodule submodule() {
        return BankingSubmodule.VOUCHER_TYPES;
    }

}
