package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the session is no longer logged in.
 */
public class LoggedOutException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries no detail; the caller should treat the session as ended.
     */
    public LoggedOutException() {
    }
}
