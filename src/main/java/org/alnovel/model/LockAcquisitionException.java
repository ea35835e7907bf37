package org.alnovel.model;

/**
 * A lock could not be acquired within the timeout
 */
public class LockAcquisitionException extends DataAccessException {

    private static final long serialVersionUID = 1L;

    /**
     * Logged, as it is a DataAccessException.
     */
    public LockAcquisitionException() {
    }
}
