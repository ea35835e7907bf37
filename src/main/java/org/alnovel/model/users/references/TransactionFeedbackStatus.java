package org.alnovel.model.users.references;

/**
 * The status of a transaction feedback.
 */
public enum TransactionFeedbackStatus {

    /**
     * DEFAULT comes first, ahead of GIVEN and CANCELED; one value applies at a time.
     */
    DEFAULT, GIVEN, CANCELED;
}
