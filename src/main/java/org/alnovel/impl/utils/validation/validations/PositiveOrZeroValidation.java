/*
 * Accepts numbers at or above zero. BigDecimal values compare directly, and other Numbers are
 * converted first.
 */
package org.alnovel.impl.utils.validation.validations;

import java.math.BigDecimal;

import org.alnovel.utils.BigDecimalHelper;

public class PositiveOrZeroValidation extends BasePropertyValidation {

    PositiveOrZeroValidation() {
        super(ValidationErrors.positiveOrZero());
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, final Object value) {
        if (value instanceof BigDecimal) {
            // Zero passes, e.g. 0 and 2.5 pass while -0.01 fails.
            if (BigDecimalHelper.compareTo((BigDecimal) value, BigDecimal.ZERO) >= 0) {
                return true;
            }
            return false;
        }
        if (value instanceof Number) {
            return isValid(propertyContainer, propertyName, new BigDecimal(((Number) value).doubleValue()));
        }
        // Null and non-numeric values fail here.
        return false;
    }
}
