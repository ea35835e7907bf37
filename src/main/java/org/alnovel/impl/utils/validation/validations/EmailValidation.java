/*
 * Checks e-mail addresses with Apache Commons Validator's shared EmailValidator. A static check
 * handles plain strings, and the property validation trims the value first.
 */
package org.alnovel.impl.utils.validation.validations;

import org.apache.commons.validator.routines.EmailValidator;
import org.alnovel.utils.StringHelper;

/**
 * Validates e-mail addresses
 */
public class EmailValidation extends BasePropertyValidation {

    private static final EmailValidator EMAIL_VALIDATOR = EmailValidator.getInstance();

    /**
     * Returns true if the given e-mail address is valid
     */
    public static boolean isValid(final String email) {
        return EMAIL_VALIDATOR.isValid(email);
    }

    @Override
    protected boolean isValid(final Object object, final Object property, final Object value) {
        // After trimming, a blank value counts as valid, and only the trimmed text is checked, so
        // spaces around the address do not cause a failure.
        final String email = StringHelper.trimToNull(value);
        if (email == null) {
            return true;
        }
        return EMAIL_VALIDATOR.isValid(email);
    }

}
