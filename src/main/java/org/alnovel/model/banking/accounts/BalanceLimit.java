package org.alnovel.model.banking.accounts;

/**
 * The possible values of balance limit.
 */
public enum BalanceLimit {

    /**
     * NEGATIVE is declared first, so it sorts before POSITIVE by ordinal.
     */
    NEGATIVE, POSITIVE;
}
