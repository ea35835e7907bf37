package org.alnovel.impl.system;

import org.alnovel.license.model.licenses.LicenseDetails;
import org.alnovel.license.webservices.LicenseActivationParams;
import org.alnovel.model.system.licensing.LicenseAuthenticationException;
import org.alnovel.model.system.licensing.LicenseServerOfflineException;

/**
 * Public operations of the license handler
 */
public interface LicenseHandler {
    /**
     * Fails when a license is already set, when the license server rejects the credentials, or
     * when it can't be reached.
     */
    public void activate(LicenseActivationParams params) throws LicenseServerOfflineException, LicenseAuthenticationException;

    /**
     * Throws ValidationException when the license forbids registering another user.
     */
    void checkUserRegistration();

    LicenseDetails getDetails();

    /**
     * Returns true if the license is set
     */
    boolean isSet();

}
