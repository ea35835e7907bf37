package org.alnovel.model;

import org.alnovel.model.utils.TransactionLevel;

/**
 * Asks for the current transaction to be run again, optionally with a given transaction level.
 */
public class RetryException extends AlnovelException {

    private static final long serialVersionUID = 1L;

    private TransactionLevel requiredLevel;

    /**
     * The required level stays null, so the new attempt keeps the current transaction level.
     */
    public RetryException() {
    }

    public RetryException(final TransactionLevel requiredLevel) {
        this.requiredLevel = requiredLevel;
    }

    /**
     * The level required for the new attempt, or null to keep the current one
     */
    public TransactionLevel getRequiredLevel() {
        return requiredLevel;
    }

    /**
     * A retry request is not an error, so it is never logged.
     */
    @Override
    public boolean shouldGenerateLog() {
        return false;
    }
}
