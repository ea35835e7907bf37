package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the data the client holds for the session is no longer valid, so it must reload.
 */
public class InvalidSessionDataException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries no detail; the client is expected to reload its session data.
     */
    public InvalidSessionDataException() {
    }
}
