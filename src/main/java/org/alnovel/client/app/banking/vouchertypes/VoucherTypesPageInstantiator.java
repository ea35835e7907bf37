/*
 * Creates voucher type pages from their anchors through one shared instance, registered for the
 * voucher types submodule and the VoucherTypesPageAnchor enum.
 */
package org.alnovel.client.app.banking.vouchertypes;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class VoucherTypesPageInstantiator extends BasePageInstantiator<VoucherTypesPageAnchor> {

    /**
     * The constructor is private, so this is the only instance; callers get it through instance().
     */
    private static final VoucherTypesPageInstantiator INSTANCE = new VoucherTypesPageInstantiator();

    public static VoucherTypesPageInstantiator instance() {
        return INSTANCE;
    }

    private VoucherTypesPageInstantiator() {
        super(BankingSubmodule.VOUCHER_TYPES, VoucherTypesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(VoucherTypesPageAnchor pageAnchor) {
        // Each call creates a new page object; nothing is cached.
        switch (pageAnchor) {
            case LIST:
                return new VoucherTypesListPage();
            case DETAILS:
                return new VoucherTypeDetailsPage();
        }
        // The compiler needs this return because the switch is not treated as exhaustive; both
        // current anchors return inside the switch.
        return null;
    }
}
