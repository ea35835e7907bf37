/*
 * A singleton factory that turns each VouchersPageAnchor into a new page instance. Several anchors
 * share one page class. For example, TYPE_FOR_GENERATE, MY_TYPE_BUY and USER_TYPE_BUY all get a
 * VoucherTypeSelectionPage, which reads its anchor to pick the heading, search and target. The
 * constructor registers the VOUCHERS submodule and the anchor enum with the base class.
 */
package org.alnovel.client.app.banking.vouchers;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class VouchersPageInstantiator extends BasePageInstantiator<VouchersPageAnchor> {

    /**
     * Created eagerly; with the constructor private, instance() is the only way to reach it.
     */
    private static final VouchersPageInstantiator INSTANCE = new VouchersPageInstantiator();

    public static VouchersPageInstantiator instance() {
        return INSTANCE;
    }

    private VouchersPageInstantiator() {
        super(BankingSubmodule.VOUCHERS, VouchersPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final VouchersPageAnchor anchor) {
        // Every one of the fourteen anchor constants has a case, so the default branch is reached
        // only if a constant is added without one. Each call builds a new page.
        switch (anchor) {
            case SEARCH:
            case MY_BOUGHT:
            case MY_REDEEMED:
            case USER_BOUGHT:
            case USER_REDEEMED:
                return new VouchersSearchPage();
            case MY_REDEEM:
            case USER_REDEEM:
                return new RedeemVoucherPage();
            case TYPE_FOR_GENERATE:
            case MY_TYPE_BUY:
            case USER_TYPE_BUY:
                return new VoucherTypeSelectionPage();
            case GENERATE:
                return new GenerateVouchersPage();
            case DETAILS:
                return new VoucherDetailsPage();
            case MY_BUY:
            case USER_BUY:
                return new BuyVoucherPage();
            default:
                return null;
        }
    }

}
