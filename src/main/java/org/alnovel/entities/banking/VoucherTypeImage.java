/*
 * Maps an image row stored under the "VOUCHER_TYPE_IMAGE" discriminator to the voucher type that
 * owns it, through the voucher_type_id column. The generic category accessors from OwnedImage all
 * read or write the voucherType field, and the nature is always VOUCHER_TYPE.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.model.system.images.ImageNature;

@Entity
@DiscriminatorValue("VOUCHER_TYPE_IMAGE")
public class VoucherTypeImage extends OwnedImage<VoucherType> {

    static final long serialVersionUID = -8090954378424023938L;

    @ManyToOne
    @JoinColumn(name = "voucher_type_id")
    private VoucherType voucherType;

    @Override
    public VoucherType getCategory() {
        return getVoucherType();
    }

    @Override
    public ImageNature getNature() {
        return ImageNature.VOUCHER_TYPE;
    }

    public VoucherType getVoucherType() {
        return voucherType;
    }

    /**
     * Typed overload that the BaseEntity override forwards to.
     */
    public void setCategory(final VoucherType category) {
        setVoucherType(category);
    }

    @Override
    public void setCategory(final BaseEntity entity) {
        // An entity that is not a VoucherType throws ClassCastException here; null passes the cast
        // and clears the owner.
        setCategory((VoucherType) entity);
    }

    public void setVoucherType(final VoucherType voucherType) {
        this.voucherType = voucherType;
    }
}
