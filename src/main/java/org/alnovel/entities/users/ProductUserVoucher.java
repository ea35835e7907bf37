/*
 * Middle level between ProductVoucher and its concrete kinds such as ProductMemberVoucher. It adds
 * view-bought and view-redeemed flags to buy and redeem. It has no table or discriminator value of
 * its own, so its columns are stored in the parent's products_vouchers rows.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;

/**
 * The access a member or broker product gives to vouchers
 */
@Entity
public abstract class ProductUserVoucher extends ProductVoucher {

    private static final long serialVersionUID = -1832992905982558758L;

    /**
     * Both flags are primitive and non-nullable, so a subclass row that never sets them stores
     * false.
     */
    @Basic
    @Column(name = "view_bought", nullable = false)
    private boolean viewBought;

    @Basic
    @Column(name = "view_redeemed", nullable = false)
    private boolean viewRedeemed;

    public boolean isViewBought() {
        return viewBought;
    }

    public boolean isViewRedeemed() {
        return viewRedeemed;
    }

    public void setViewBought(final boolean viewBought) {
        this.viewBought = viewBought;
    }

    public void setViewRedeemed(final boolean viewRedeemed) {
        this.viewRedeemed = viewRedeemed;
    }
}
