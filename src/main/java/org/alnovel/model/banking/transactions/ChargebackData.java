/*
 * Chargeback data with nothing beyond what TransactionData holds.
 */
package org.alnovel.model.banking.transactions;

/**
 * Data for chargeback.
 */
public class ChargebackData extends TransactionData {

    private static final long serialVersionUID = 1L;
}
