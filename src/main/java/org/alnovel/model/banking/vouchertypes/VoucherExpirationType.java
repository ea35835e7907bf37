package org.alnovel.model.banking.vouchertypes;

/**
 * The possible values of voucher expiration type.
 */
public enum VoucherExpirationType {

    /**
     * Stored in VoucherTypeDTO.EXPIRATION_TYPE, which also has separate date and interval
     * properties.
     */
    FIXED_DATE, INTERVAL;
}
