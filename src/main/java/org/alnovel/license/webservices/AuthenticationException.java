package org.alnovel.license.webservices;

/**
 * Thrown by the license server when the given credentials are invalid
 */
public class AuthenticationException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Checked, so callers of the license server must handle it.
     */
    public AuthenticationException() {
    }

    public AuthenticationException(final String message) {
        super(message);
    }
}
