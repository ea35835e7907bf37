/*
 * JPA subtype of AmountReservation, stored with discriminator VOUCHER, that ties a reserved amount
 * to one voucher.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Reservation for voucher payments
 * 
 */
@Entity
@DiscriminatorValue("VOUCHER")
public class VoucherAmountReservation extends AmountReservation {

    // Properties
    @JoinColumn(name = "voucher_id")
    @ManyToOne
    private Voucher voucher;

    public Voucher getVoucher() {
        return voucher;
    }

    /**
     * Owning side of the link read by Voucher.getAmountDereservation, so set it here for the link
     * to persist.
     */
    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }
}
