/*
 * Carries the VoucherStatus that blocked a redeem in a plain field, set by the one-argument
 * constructor or later through setStatus.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when a voucher cannot be redeemed because of its status.
 */
public class RedeemingNotAllowedForVoucherException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private VoucherStatus status;

    /**
     * Leaves status null until setStatus is called.
     */
    public RedeemingNotAllowedForVoucherException() {
    }

    public RedeemingNotAllowedForVoucherException(final VoucherStatus status) {
        this.status = status;
    }

    public VoucherStatus getStatus() {
        return status;
    }

    public void setStatus(final VoucherStatus status) {
        this.status = status;
    }
}
