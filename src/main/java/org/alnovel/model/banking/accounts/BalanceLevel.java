package org.alnovel.model.banking.accounts;

/**
 * The possible values of balance level.
 */
public enum BalanceLevel {

    /**
     * Declared lowest to highest, so ordinal() and compareTo follow that order.
     */
    LOW, MEDIUM, HIGH;
}
