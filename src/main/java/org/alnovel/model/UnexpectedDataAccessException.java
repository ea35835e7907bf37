/*
 * A data access exception for unexpected database errors; its constructors hand a message, a
 * cause, both or neither to DataAccessException, and it keeps the inherited log setting.
 */
package org.alnovel.model;

/**
 * An unexpected error accessing the database
 */
public class UnexpectedDataAccessException extends DataAccessException {

    private static final long serialVersionUID = 1L;

    public UnexpectedDataAccessException() {
    }

    public UnexpectedDataAccessException(final String message) {
        super(message);
    }

    public UnexpectedDataAccessException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public UnexpectedDataAccessException(final Throwable cause) {
        super(cause);
    }
}
