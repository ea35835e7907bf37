package org.alnovel.model.banking.vouchers;

/**
 * The possible values of voucher search context.
 */
public enum VoucherSearchContext {

    /**
     * This is distinct from VoucherCreationType, which also has a BOUGHT constant. The two are
     * separate enums and do not convert into each other.
     */
    GENERAL, BOUGHT, REDEEMED;
}
