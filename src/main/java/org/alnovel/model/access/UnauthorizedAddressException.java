package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the remote address is not authorized to use the channel or access client.
 */
public class UnauthorizedAddressException extends FrameworkException {

    /**
     * Carries no address or detail.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The only constructor; there is no message argument.
     */
    public UnauthorizedAddressException() {
    }
}
