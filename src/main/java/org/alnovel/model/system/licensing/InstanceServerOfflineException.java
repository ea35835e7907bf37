package org.alnovel.model.system.licensing;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the instance servers cannot be reached.
 */
public class InstanceServerOfflineException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries no message or cause; the exception type alone gives the reason.
     */
    public InstanceServerOfflineException() {
    }
}
