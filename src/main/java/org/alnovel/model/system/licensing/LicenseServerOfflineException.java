package org.alnovel.model.system.licensing;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the license server cannot be reached.
 */
public class LicenseServerOfflineException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries no message or cause and is distinct from InstanceServerOfflineException, which is
     * for the instance servers.
     */
    public LicenseServerOfflineException() {
    }
}
