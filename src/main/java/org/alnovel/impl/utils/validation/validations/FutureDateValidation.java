/*
 * Accepts a date strictly later than the current instant given by DateHelper.now(). A DateTime is
 * first converted to a Date through the conversion handler.
 */
package org.alnovel.impl.utils.validation.validations;

import java.util.Date;

import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.DateTime;

public class FutureDateValidation extends BasePropertyValidation {

    FutureDateValidation() {
        super(ValidationErrors.futureDate());
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, Object value) {
        if (value instanceof DateTime) {
            value = getConversionHandler().toDate((DateTime) value);
        }
        if (value instanceof Date) {
            final Date propertyDate = (Date) value;
            final Date now = DateHelper.now();
            // A date equal to now does not count as in the future. Any value that is neither a
            // Date nor a DateTime fails.
            if (propertyDate.after(now)) {
                return true;
            }
            return false;
        }
        return false;
    }
}
