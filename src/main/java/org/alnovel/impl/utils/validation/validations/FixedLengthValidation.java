/*
 * Accepts a property only when its length, as measured by the base length validation, equals the
 * configured value, and reports the fixed-length error built from that same value.
 */
package org.alnovel.impl.utils.validation.validations;

public class FixedLengthValidation extends BaseLengthValidation {

    private int expectedLength;

    FixedLengthValidation(final int length) {
        super(ValidationErrors.fixedLength(length));
        this.expectedLength = length;
    }

    @Override
    protected boolean isLengthValid(final int length) {
        if (this.expectedLength != length) {
            return false;
        }
        return true;
    }
}
