/*
 * Adds the set of ids of a pack's vouchers while keeping every property inherited from
 * VoucherPackVO.
 */
package org.alnovel.model.banking.vouchers;

import java.util.Set;

import org.alnovel.model.SetProperty;

/**
 * Value object for voucher pack with ids.
 */
public class VoucherPackWithIdsVO extends VoucherPackVO {

    private static final long serialVersionUID = 1L;

    /**
     * A SetProperty of Long, so each voucher id appears at most once.
     */
    public static final SetProperty<Long, VoucherPackWithIdsVO> VOUCHER_IDS = new SetProperty<Long, VoucherPackWithIdsVO>("voucherIds", Long.class, VoucherPackWithIdsVO.class);

    public Set<Long> getVoucherIds() {
        return get(VOUCHER_IDS);
    }

    public void setVoucherIds(final Set<Long> voucherIds) {
        set(VOUCHER_IDS, voucherIds);
    }
}
