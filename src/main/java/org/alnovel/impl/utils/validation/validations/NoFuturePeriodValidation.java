/*
 * Accepts a period whose begin, taken through the base period validation, lies strictly before the
 * current time. A DateTime begin is converted to a Date first.
 */
package org.alnovel.impl.utils.validation.validations;

import java.util.Date;

import org.alnovel.utils.DateTime;

public class NoFuturePeriodValidation extends BasePeriodValidation {

    NoFuturePeriodValidation() {
        super(ValidationErrors.pastDate());
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, final Object value) {
        Object dateValue = getBegin(value);
        if (dateValue instanceof DateTime) {
            dateValue = getConversionHandler().toDate((DateTime) dateValue);
        }
        if (dateValue instanceof Date) {
            final Date propertyDate = (Date) dateValue;
            final Date now = new Date();
            // A begin exactly equal to now fails. A begin that is not a Date after conversion also
            // fails.
            if (now.after(propertyDate)) {
                return true;
            }
            return false;
        }
        return false;
    }
}
