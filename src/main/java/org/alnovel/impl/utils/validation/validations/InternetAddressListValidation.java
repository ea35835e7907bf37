/*
 * Accepts a trimmed string that InternetAddressHelper treats as an address list.
 */
package org.alnovel.impl.utils.validation.validations;

import org.alnovel.server.utils.InternetAddressHelper;
import org.alnovel.utils.StringHelper;

/**
 * Validates an internet address list string
 */
public class InternetAddressListValidation extends BasePropertyValidation {

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, final Object value) {
        final String propertyValue = StringHelper.trimToNull(value);
        // Null or whitespace-only values pass without calling the helper.
        if (propertyValue == null) {
            return true;
        }
        return InternetAddressHelper.isInternetAddressList(propertyValue);
    }
}
