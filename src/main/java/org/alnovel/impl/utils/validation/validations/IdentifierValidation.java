/*
 * Accepts strings that are not blank and start with a letter followed by word characters.
 */
package org.alnovel.impl.utils.validation.validations;

import java.util.regex.Pattern;

import org.alnovel.utils.StringHelper;

/**
 * Validates an identifier
 */
public class IdentifierValidation extends BasePropertyValidation {

    /**
     * matches() requires the whole string to fit, e.g. "a1_b" matches while "1a" and "a b" do not.
     */
    private final static Pattern PATTERN = Pattern.compile("[a-z|A-Z]\\w*");

    public static boolean isValid(final String propertyValue) {
        return StringHelper.isNotBlank(propertyValue) && PATTERN.matcher(propertyValue).matches();
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, final Object value) {
        // The value is cast to String, so a non-string value throws ClassCastException.
        return isValid((String) value);
    }
}
