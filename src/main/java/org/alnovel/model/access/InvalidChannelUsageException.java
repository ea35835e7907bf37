package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when a channel is used in a way it does not allow.
 */
public class InvalidChannelUsageException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries no detail: neither the channel nor the usage is held.
     */
    public InvalidChannelUsageException() {
    }
}
