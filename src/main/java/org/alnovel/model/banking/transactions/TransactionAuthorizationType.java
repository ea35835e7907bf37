package org.alnovel.model.banking.transactions;

/**
 * The possible values of transaction authorization type.
 */
public enum TransactionAuthorizationType {

    /**
     * Unlike the status enums beside it, carries no message key.
     */
    LEVEL, OPERATOR;
}
