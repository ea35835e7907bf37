package org.alnovel.model;

/**
 * A service method could not be invoked, such as an unknown service or method
 */
public class IllegalInvocationException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Not logged, as it is a FrameworkException.
     */
    public IllegalInvocationException() {
    }

    public IllegalInvocationException(final String message) {
        super(message);
    }
}
