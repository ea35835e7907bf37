package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Currency;

/**
 * Generates the transaction numbers
 */
public interface TransactionNumberHandler {
    /**
     * Generates a transaction number, given a currency. If the currency hasn't a transaction number configuration, then returns null.
     */
    String generate(Currency currency);
}
