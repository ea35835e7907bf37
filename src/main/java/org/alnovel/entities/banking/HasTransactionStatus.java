package org.alnovel.entities.banking;

import org.alnovel.model.banking.transactions.TransactionStatus;

/**
 * Denotes a class that can has a transaction status
 * 
 */
public interface HasTransactionStatus<S extends TransactionStatus> {

    /**
     * The status type is bounded so each transaction kind exposes only its own statuses.
     */
    S getStatus();

    void setStatus(S status);
}
