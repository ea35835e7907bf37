/*
 * Links an amount reservation to the voucher pack it was made for. Rows of the AmountReservation
 * hierarchy with discriminator VOUCHER_PACK load as this class. Its voucher_pack_id column is the
 * owning side of VoucherPack's amountReservations set.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * An amount reserved for the vouchers of a voucher pack
 */
@Entity
@DiscriminatorValue("VOUCHER_PACK")
public class VoucherPackAmountReservation extends AmountReservation {

    private static final long serialVersionUID = -3731018175330752621L;

    @ManyToOne
    @JoinColumn(name = "voucher_pack_id")
    private VoucherPack voucherPack;

    public VoucherPack getVoucherPack() {
        return voucherPack;
    }

    public void setVoucherPack(final VoucherPack voucherPack) {
        this.voucherPack = voucherPack;
    }
}
