/*
 * Abstract, so only concrete subclasses are created; it extends the configuration, buy and redeem
 * properties of ProductVoucherDTO with two more flags, one for viewing bought vouchers and one for
 * viewing redeemed ones.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * Holds what a product grants users over the vouchers of a configuration.
 */
public abstract class ProductUserVoucherDTO extends ProductVoucherDTO {

    private static final long serialVersionUID = 1L;

    /**
     * These keys are typed against ProductUserVoucherDTO but are held in the same inherited bean
     * as the parent's CONFIGURATION, BUY and REDEEM.
     */
    public static final BasicProperty<Boolean, ProductUserVoucherDTO> VIEW_BOUGHT = new BasicProperty<Boolean, ProductUserVoucherDTO>("viewBought", Boolean.class,
            ProductUserVoucherDTO.class, false);
    public static final BasicProperty<Boolean, ProductUserVoucherDTO> VIEW_REDEEMED = new BasicProperty<Boolean, ProductUserVoucherDTO>("viewRedeemed",
            Boolean.class, ProductUserVoucherDTO.class, false);

    public boolean isViewBought() {
        return get(VIEW_BOUGHT);
    }

    /**
     * VIEW_REDEEMED is independent of VIEW_BOUGHT and of REDEEM; setting one changes none of the
     * others.
     */
    public boolean isViewRedeemed() {
        return get(VIEW_REDEEMED);
    }

    public void setViewBought(final boolean viewBought) {
        set(VIEW_BOUGHT, viewBought);
    }

    public void setViewRedeemed(final boolean viewRedeemed) {
        set(VIEW_REDEEMED, viewRedeemed);
    }
}
