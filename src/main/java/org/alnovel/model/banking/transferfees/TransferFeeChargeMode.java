package org.alnovel.model.banking.transferfees;

/**
 * The possible values of transfer fee charge mode.
 */
public enum TransferFeeChargeMode {

    /**
     * Adding or reordering constants shifts ordinal() and the order returned by values().
     */
    FIXED, PERCENTAGE, CUSTOM;
}
