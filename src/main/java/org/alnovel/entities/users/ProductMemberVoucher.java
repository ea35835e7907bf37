/*
 * Adds an enable switch to the inherited buy, redeem and viewing flags. Instances are stored as
 * MEMBER rows of the single voucher table that ProductVoucher declares.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The access a member product gives to vouchers
 */
@Entity
@DiscriminatorValue("MEMBER")
public class ProductMemberVoucher extends ProductUserVoucher {

    private static final long serialVersionUID = 2730374321107478123L;

    /**
     * Primitive over a non-nullable column, so a new instance starts disabled until
     * setEnable(true) is called.
     */
    @Basic
    @Column(name = "enable", nullable = false)
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }
}
