package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the URL may not be used to access the application.
 */
public class UnauthorizedURLException extends FrameworkException {

    /**
     * Carries no URL or detail.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The only constructor; there is no message argument.
     */
    public UnauthorizedURLException() {
    }
}
