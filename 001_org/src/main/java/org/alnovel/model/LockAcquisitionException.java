package org.alnovel.model;

/**
 * A lock could not be acquired within the timeout
 */
public class LockAcquisitionException extends DataAccessException {

    private static final long serialVersionUID = 1L;

    public LockAcquisitionException() {
    }

    public LockAcquisitionException(final String message) {
        super(message);
    }

    public LockAcquisitionException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public LockAcquisitionException(final Throwable cause) {
        super(cause);
    }
}
