package org.alnovel.model.banking.transactions;

/**
 * The possible values of transaction order by.
 */
public enum TransactionOrderBy {

    /**
     * DESC puts the latest date or the largest amount first; ASC does the reverse.
     */
    DATE_DESC, DATE_ASC, AMOUNT_DESC, AMOUNT_ASC;
}
