/*
 * Carries a cancel request as a confirmation password string, a voucher pack and a set of
 * vouchers. Each sits behind a property descriptor that is read and written through the inherited
 * get and set.
 */
package org.alnovel.model.banking.vouchers;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.SetProperty;

/**
 * Data transfer object for cancel vouchers.
 */
public class CancelVouchersDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, CancelVouchersDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, CancelVouchersDTO>("confirmationPassword", String.class, CancelVouchersDTO.class);
    /**
     * PACK and VOUCHERS are independent properties, and this class neither requires either one nor
     * checks them against each other.
     */
    public static final BasicProperty<VoucherPackVO, CancelVouchersDTO> PACK = new BasicProperty<VoucherPackVO, CancelVouchersDTO>("pack", VoucherPackVO.class, CancelVouchersDTO.class);
    /**
     * A SetProperty, so the vouchers come back as a java.util.Set, and whether two entries
     * collapse into one depends on how VoucherVO defines equality.
     */
    public static final SetProperty<VoucherVO, CancelVouchersDTO> VOUCHERS = new SetProperty<VoucherVO, CancelVouchersDTO>("vouchers", VoucherVO.class, CancelVouchersDTO.class);

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    public VoucherPackVO getPack() {
        return get(PACK);
    }

    public void setPack(final VoucherPackVO pack) {
        set(PACK, pack);
    }

    public Set<VoucherVO> getVouchers() {
        return get(VOUCHERS);
    }

    public void setVouchers(final Set<VoucherVO> vouchers) {
        set(VOUCHERS, vouchers);
    }
}
