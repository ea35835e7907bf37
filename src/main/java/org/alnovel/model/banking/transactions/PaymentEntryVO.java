package org.alnovel.model.banking.transactions;

/**
 * Value object for payment entry.
 */
public class PaymentEntryVO extends TransactionEntryVO {

    /**
     * Adds nothing to TransactionEntryVO; only the runtime type differs.
     */
    private static final long serialVersionUID = 1L;
}
