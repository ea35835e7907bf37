package org.alnovel.model.banking.transactions;

/**
 * Ibasic trans data.
 */
public interface IBasicTransData {

    /**
     * Declared as TransactionDetailedVO; implementers may return a subtype.
     */
    TransactionDetailedVO getTransaction();
}
