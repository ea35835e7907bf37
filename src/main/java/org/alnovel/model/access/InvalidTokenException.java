package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when a token is invalid.
 */
public class InvalidTokenException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries no detail about why the token was rejected.
     */
    public InvalidTokenException() {
    }
}
