package org.alnovel.model.utils;

/**
 * The kind of database transaction a service method runs in
 */
public enum TransactionLevel {
    /**
     * Chosen per service method through the Transaction annotation.
     */
    READ_ONLY, READ_ONLY_BLOB, READ_WRITE;
}
