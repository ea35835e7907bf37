package org.alnovel.model.system.licensing;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the license server refuses the given license credentials.
 */
public class LicenseAuthenticationException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries no message or cause; the type itself marks refused credentials.
     */
    public LicenseAuthenticationException() {
    }
}
