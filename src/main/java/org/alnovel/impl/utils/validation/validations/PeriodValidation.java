/*
 * Checks that a period's begin is not after its end, comparing DateTime or Date bounds.
 */
package org.alnovel.impl.utils.validation.validations;

import java.util.Date;

import org.alnovel.utils.DateTime;

public class PeriodValidation extends BasePeriodValidation {

    PeriodValidation() {
        super(ValidationErrors.period());
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, final Object value) {
        final Object start = getBegin(value);
        // A period missing either bound is treated as open-ended and passes.
        if (start == null) {
            return true;
        }
        final Object end = getEnd(value);
        if (end == null) {
            return true;
        }
        if (start instanceof DateTime) {
            // The end is cast to the begin's type, so an end of another type throws
            // ClassCastException. Equal bounds pass.
            if (((DateTime) start).after((DateTime) end)) {
                return false;
            }
            return true;
        } else if (start instanceof Date) {
            if (((Date) start).after((Date) end)) {
                return false;
            }
            return true;
        }
        // Bounds of any other type fail.
        return false;
    }
}
