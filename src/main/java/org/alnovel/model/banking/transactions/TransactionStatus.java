package org.alnovel.model.banking.transactions;

/**
 * Transaction status.
 */
public interface TransactionStatus {
}
