package org.alnovel.model.banking.transactions;

/**
 * Data for inverse transaction.
 */
public class InverseTransactionData extends TransactionData {

    /**
     * Adds no properties to TransactionData; only the type differs.
     */
    private static final long serialVersionUID = 1L;
}
