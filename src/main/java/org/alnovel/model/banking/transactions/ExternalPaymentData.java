/*
 * Adds to TransactionData a single ExternalPaymentVO stored under the property name transaction.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;

/**
 * Data for external payment.
 */
public class ExternalPaymentData extends TransactionData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ExternalPaymentVO, ExternalPaymentData> TRANSACTION = new BasicProperty<ExternalPaymentVO, ExternalPaymentData>("transaction", ExternalPaymentVO.class, ExternalPaymentData.class);

    /**
     * Returns the narrower ExternalPaymentVO, which extends TransactionDetailedVO, so callers get
     * the external payment fields without a cast.
     */
    public ExternalPaymentVO getTransaction() {
        return get(TRANSACTION);
    }

    public void setTransaction(final ExternalPaymentVO transaction) {
        set(TRANSACTION, transaction);
    }
}
