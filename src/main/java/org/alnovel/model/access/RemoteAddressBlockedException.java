package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when requests from the remote address are blocked, after too many failed attempts.
 */
public class RemoteAddressBlockedException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries no detail; the blocked address is not held here.
     */
    public RemoteAddressBlockedException() {
    }
}
