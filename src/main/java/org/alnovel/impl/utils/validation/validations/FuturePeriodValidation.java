/*
 * Accepts a period whose end, taken through the base period validation, is not earlier than the
 * current time. A DateTime end is converted to a Date first.
 */
package org.alnovel.impl.utils.validation.validations;

import java.util.Date;

import org.alnovel.utils.DateTime;

public class FuturePeriodValidation extends BasePeriodValidation {

    FuturePeriodValidation() {
        super(ValidationErrors.futureDate());
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, final Object value) {
        Object dateValue = getEnd(value);
        if (dateValue instanceof DateTime) {
            dateValue = getConversionHandler().toDate((DateTime) dateValue);
        }
        if (dateValue instanceof Date) {
            final Date propertyDate = (Date) dateValue;
            final Date now = new Date();
            // An end exactly equal to now passes, since only a strictly earlier end fails. An end
            // that is not a Date after conversion fails.
            if (now.after(propertyDate)) {
                return false;
            }
            return true;
        }
        return false;
    }
}
