/*
 * Accepts a date strictly before now whose year is 1900 or later. A DateTime is converted to a
 * Date first.
 */
package org.alnovel.impl.utils.validation.validations;

import java.util.Calendar;
import java.util.Date;

import org.alnovel.utils.DateTime;

public class PastDateValidation extends BasePropertyValidation {

    PastDateValidation() {
        super(ValidationErrors.pastDate());
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, Object value) {
        if (value instanceof DateTime) {
            value = getConversionHandler().toDate((DateTime) value);
        }
        if (value instanceof Date) {
            final Date propertyDate = (Date) value;
            final Calendar cal = Calendar.getInstance();
            if (propertyDate.before(cal.getTime())) {
                // The same Calendar is reused to read the year of the property date in the default
                // time zone, e.g. a date in 1899 fails even though it is in the past.
                cal.setTime(propertyDate);
                if (cal.get(Calendar.YEAR) >= 1900) {
                    return true;
                } else {
                    return false;
                }
            }
            // Now or later fails, as does any value that is not a date.
            return false;
        }
        return false;
    }
}
