package org.alnovel.impl.utils.validation.validations;

public class MinLengthValidation extends BaseLengthValidation {

    private int minLength;

    /**
     * Validates a minimum length for a string property
     * @param length The minimum length
     */
    MinLengthValidation(final int length) {
        super(ValidationErrors.minLength(length));
        this.minLength = length;
    }

    @Override
    protected boolean isLengthValid(final int length) {
        if (length >= minLength) {
            return true;
        }
        return false;
    }
}
