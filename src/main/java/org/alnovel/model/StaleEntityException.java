package org.alnovel.model;

/**
 * The entity was modified by someone else since it was read
 */
public class StaleEntityException extends DataAccessException {

    private static final long serialVersionUID = 1L;

    public StaleEntityException() {
    }

    public StaleEntityException(final Throwable cause) {
        super(cause);
    }

    /**
     * A concurrent modification is an expected outcome, so it is not logged.
     */
    @Override
    public boolean shouldGenerateLog() {
        return false;
    }
}
