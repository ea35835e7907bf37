package org.alnovel.model;

/**
 * Base class of the expected errors raised by services, such as validation errors, illegal actions
 * or entities not found. They don't generate error logs.
 */
public class FrameworkException extends AlnovelException {

    private static final long serialVersionUID = 1L;

    public FrameworkException() {
    }

    public FrameworkException(final String message) {
        super(message);
    }

    /**
     * internationalized tells whether the message is already translated. MaxItemsException passes
     * true.
     */
    public FrameworkException(final String message, final boolean internationalized) {
        super(message, internationalized);
    }

    public FrameworkException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public FrameworkException(final Throwable cause) {
        super(cause);
    }

    /**
     * Expected errors are not logged. DataAccessException turns logging back on for its
     * subclasses.
     */
    @Override
    public boolean shouldGenerateLog() {
        return false;
    }
}
