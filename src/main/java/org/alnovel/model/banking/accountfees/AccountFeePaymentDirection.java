package org.alnovel.model.banking.accountfees;

/**
 * The possible values of account fee payment direction.
 */
public enum AccountFeePaymentDirection {

    /**
     * TO_SYSTEM and TO_USER are the only directions; there is no neutral value.
     */
    TO_SYSTEM, TO_USER;
}
