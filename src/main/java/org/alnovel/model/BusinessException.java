package org.alnovel.model;

/**
 * Base class of errors raised by business rules
 */
public class BusinessException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * No message is set here.
     */
    public BusinessException() {
    }

    public BusinessException(final Throwable cause) {
        super(cause);
    }
}
