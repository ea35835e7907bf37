package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the user may not access the channel.
 */
public class InaccessibleChannelException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries no message or data; the exception type alone signals the failure.
     */
    public InaccessibleChannelException() {
    }
}
