/*
 * Carries a page of voucher results together with amount summaries grouped by voucher status, both
 * stored through property descriptors that the accessors read and write.
 */
package org.alnovel.model.banking.vouchers;

import java.util.Map;

import org.alnovel.model.Bean;
import org.alnovel.model.MapProperty;
import org.alnovel.model.PageProperty;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.utils.Page;

/**
 * Value object for vouchers results with summary.
 */
public class VouchersResultsWithSummaryVO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The map descriptor records both the key type, VoucherStatus, and the value type,
     * AmountSummaryVO, so each status maps to at most one summary.
     */
    public static final MapProperty<VoucherStatus, AmountSummaryVO, VouchersResultsWithSummaryVO> SUMMARY = new MapProperty<VoucherStatus, AmountSummaryVO, VouchersResultsWithSummaryVO>("summary", VoucherStatus.class, AmountSummaryVO.class, VouchersResultsWithSummaryVO.class);
    /**
     * Vouchers are held as a Page of VoucherVO rather than as a plain list.
     */
    public static final PageProperty<VoucherVO, VouchersResultsWithSummaryVO> VOUCHERS = new PageProperty<VoucherVO, VouchersResultsWithSummaryVO>("vouchers", VoucherVO.class, VouchersResultsWithSummaryVO.class);

    public Map<VoucherStatus, AmountSummaryVO> getSummary() {
        return get(SUMMARY);
    }

    public void setSummary(final Map<VoucherStatus, AmountSummaryVO> summary) {
        set(SUMMARY, summary);
    }

    public Page<VoucherVO> getVouchers() {
        return get(VOUCHERS);
    }

    public void setVouchers(final Page<VoucherVO> vouchers) {
        set(VOUCHERS, vouchers);
    }
}
