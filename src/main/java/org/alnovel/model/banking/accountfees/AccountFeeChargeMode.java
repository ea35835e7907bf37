package org.alnovel.model.banking.accountfees;

/**
 * The possible values of account fee charge mode.
 */
public enum AccountFeeChargeMode {

    /**
     * FIXED and CUSTOM answer false to isBalance, isVolume, isPositive and isNegative. Each other
     * mode is exactly one of balance or volume and one of positive or negative, so a new mode must
     * be added to those checks.
     */
    FIXED, NEGATIVE_BALANCE, POSITIVE_BALANCE, NEGATIVE_VOLUME, POSITIVE_VOLUME, CUSTOM;

    /**
     * Returns whether the fee is charged over the balance at the execution date
     */
    public boolean isBalance() {
        return this == NEGATIVE_BALANCE || this == POSITIVE_BALANCE;
    }

    /**
     * Returns whether the fee amount is calculated by a custom script
     */
    public boolean isCustom() {
        return this == CUSTOM;
    }

    /**
     * Returns whether the fee is a fixed amount
     */
    public boolean isFixed() {
        return this == FIXED;
    }

    /**
     * Returns whether the fee is charged over negative balances or volumes
     */
    public boolean isNegative() {
        return this == NEGATIVE_BALANCE || this == NEGATIVE_VOLUME;
    }

    /**
     * Returns whether the fee is charged over positive balances or volumes
     */
    public boolean isPositive() {
        return this == POSITIVE_BALANCE || this == POSITIVE_VOLUME;
    }

    /**
     * Returns whether the fee is charged over the average balance in the period
     */
    public boolean isVolume() {
        return this == NEGATIVE_VOLUME || this == POSITIVE_VOLUME;
    }
}
