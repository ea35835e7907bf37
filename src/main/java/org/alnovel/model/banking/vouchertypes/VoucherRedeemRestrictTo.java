package org.alnovel.model.banking.vouchertypes;

/**
 * The possible values of voucher redeem restrict to.
 */
public enum VoucherRedeemRestrictTo {

    /**
     * Stored in VoucherTypeDTO.REDEEM_RESTRICT, next to the allowed-groups and allowed-users sets.
     */
    ALL, SPECIFIC_GROUPS, SPECIFIC_USERS;
}
