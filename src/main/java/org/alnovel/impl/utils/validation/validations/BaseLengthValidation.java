package org.alnovel.impl.utils.validation.validations;

import org.alnovel.impl.utils.validation.ValidationError;

/**
 * Base class for validations of the length of a string value. Other values are validated by the length of their
 * string form.
 */
public abstract class BaseLengthValidation extends BasePropertyValidation {

    protected BaseLengthValidation(final ValidationError error) {
        super(error);
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, final Object value) {
        // A null value becomes the text "null", so its length is 4.
        final String string = value instanceof CharSequence ? value.toString() : String.valueOf(value);
        return isLengthValid(string.length());
    }

    /**
     * Returns whether the given length is valid
     */
    protected abstract boolean isLengthValid(int length);
}
