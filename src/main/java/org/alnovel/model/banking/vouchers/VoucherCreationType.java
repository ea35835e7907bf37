package org.alnovel.model.banking.vouchers;

/**
 * The possible values of voucher creation type.
 */
public enum VoucherCreationType {

    /**
     * The name() and valueOf() methods use these constant names, so renaming one breaks string
     * lookups.
     */
    GENERATED, BOUGHT;
}
