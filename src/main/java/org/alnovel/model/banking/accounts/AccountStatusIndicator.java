package org.alnovel.model.banking.accounts;

/**
 * The possible values of account status indicator.
 */
public enum AccountStatusIndicator {

    /**
     * Ordinals follow this order, so inserting a constant shifts every later ordinal.
     */
    BALANCE, AVAILABLE_BALANCE, RESERVED_AMOUNT, CREDIT_LIMIT, UPPER_CREDIT_LIMIT, NEGATIVE_SINCE, BALANCE_AT_BEGIN, BALANCE_AT_END, NET_INFLOW, TOTAL_INCOME, TOTAL_OUTFLOW, A_RATE, D_RATE, VIRTUAL_RATED_BALANCE;
}
