/*
 * Accepts a length no greater than the configured maximum, inclusive, and reports the max-length
 * error built from that same value.
 */
package org.alnovel.impl.utils.validation.validations;

public class MaxLengthValidation extends BaseLengthValidation {

    private int maxLength;

    MaxLengthValidation(final int length) {
        super(ValidationErrors.maxLength(length));
        this.maxLength = length;
    }

    @Override
    protected boolean isLengthValid(final int length) {
        if (length <= maxLength) {
            return true;
        }
        return false;
    }
}
