package org.alnovel.model.banking.transactions;

/**
 * Has transaction number.
 */
public interface HasTransactionNumber {

    /**
     * Single accessor; implementers return the number as a String.
     */
    String getTransactionNumber();
}
