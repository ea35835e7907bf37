package org.alnovel.model.banking.transactions;

/**
 * Data for imported transaction.
 */
public class ImportedTransactionData extends TransactionData {

    /**
     * Adds no properties to TransactionData; only the type differs.
     */
    private static final long serialVersionUID = 1L;
}
