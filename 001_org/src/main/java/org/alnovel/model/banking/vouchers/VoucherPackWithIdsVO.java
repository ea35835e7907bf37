package org.alnovel.model.banking.vouchers;

import java.util.List;

import org.alnovel.model.ListProperty;

/**
 * Value object for voucher pack with ids.
 */
public class VoucherPackWithIdsVO extends VoucherPackVO {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<Long, VoucherPackWithIdsVO> VOUCHER_IDS = new ListProperty<Long, VoucherPackWithIdsVO>("voucherIds", Long.class, VoucherPackWithIdsVO.class);

    public List<Long> getVoucherIds() {
        return get(VOUCHER_IDS);
    }

    public void setVoucherIds(final List<Long> voucherIds) {
        set(VOUCHER_IDS, voucherIds);
    }
}
