/*
 * Returns the outcome of a redeem as two ids, one for the redeem and one for the voucher.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Redeem voucher result.
 */
public class RedeemVoucherResult extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Both ids are boxed Long values built without an extra argument. The getters therefore do no
     * unboxing and pass a missing value on as is.
     */
    public static final BasicProperty<Long, RedeemVoucherResult> REDEEM_ID = new BasicProperty<Long, RedeemVoucherResult>("redeemId", Long.class, RedeemVoucherResult.class);
    public static final BasicProperty<Long, RedeemVoucherResult> VOUCHER_ID = new BasicProperty<Long, RedeemVoucherResult>("voucherId", Long.class, RedeemVoucherResult.class);

    public Long getRedeemId() {
        return get(REDEEM_ID);
    }

    public void setRedeemId(final Long redeemId) {
        set(REDEEM_ID, redeemId);
    }

    public Long getVoucherId() {
        return get(VOUCHER_ID);
    }

    public void setVoucherId(final Long voucherId) {
        set(VOUCHER_ID, voucherId);
    }
}
