package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the requested network does not exist or may not be accessed.
 */
public class InvalidNetworkException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries no detail, so a missing network and a forbidden one look alike.
     */
    public InvalidNetworkException() {
    }
}
