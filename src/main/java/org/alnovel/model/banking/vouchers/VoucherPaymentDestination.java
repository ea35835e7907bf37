package org.alnovel.model.banking.vouchers;

/**
 * The possible values of voucher payment destination.
 */
public enum VoucherPaymentDestination {

    /**
     * The name() and valueOf() methods use these constant names, so renaming one breaks lookups.
     */
    REDEEMER,
    FIXED_USER;
}
