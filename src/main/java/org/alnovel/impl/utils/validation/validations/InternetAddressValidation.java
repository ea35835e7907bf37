/*
 * Accepts a string that InternetAddressHelper recognises as either a hostname or an IP address.
 */
package org.alnovel.impl.utils.validation.validations;

import org.alnovel.server.utils.InternetAddressHelper;

/**
 * Validates an internet address string
 */
public class InternetAddressValidation extends BasePropertyValidation {

    InternetAddressValidation() {

    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, final Object value) {
        final String address = (String) value;
        // Fails only when both checks reject it. The value is cast without trimming, so
        // surrounding spaces reach the helper unchanged.
        if (!InternetAddressHelper.isHostname(address) && !InternetAddressHelper.isIpAddress(address)) {
            return false;
        }
        return true;
    }
}
