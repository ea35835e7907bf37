package org.alnovel.impl.utils.transaction;

import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.utils.Pair;
import org.springframework.transaction.support.TransactionCallback;

/**
 * Interface that allows running action and method invocations inside or outside transactions
 *
 */
public interface TransactionHandler {

    /**
     * Runs the given callback with the given transaction level, returning its result and whether the transaction was
     * committed
     */
    public <T> Pair<T, Boolean> run(TransactionLevel transactionLevel, TransactionCallback<T> callback);
}
