/*
 * Base error for failures while accessing data; its four constructors pass the message and cause
 * up to FrameworkException.
 */
package org.alnovel.model;

/**
 * Base class of the errors raised while accessing the database
 */
public class DataAccessException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public DataAccessException() {
    }

    public DataAccessException(final String message) {
        super(message);
    }

    public DataAccessException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public DataAccessException(final Throwable cause) {
        super(cause);
    }

    /**
     * Overrides the false of FrameworkException so these errors are logged;
     * ConstraintViolatedOnRemoveException overrides again to return false.
     */
    @Override
    public boolean shouldGenerateLog() {
        return true;
    }
}
