package org.alnovel.impl.utils.validation.validations;

import java.util.Calendar;
import java.util.Date;

import org.alnovel.utils.DateTime;
import org.alnovel.utils.IDate;

/**
 * Validates that the value is a date: a date object, or a string in the date time text form
 */
public class DateValidation extends BasePropertyValidation {

    DateValidation() {
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, final Object value) {
        // Values already of a date type pass without any range check.
        if (value instanceof Date || value instanceof IDate || value instanceof Calendar) {
            return true;
        }
        if (value instanceof String) {
            try {
                // A null parse result counts as invalid, the same as a parse failure.
                return DateTime.parse((String) value) != null;
            } catch (final IllegalArgumentException e) {
                return false;
            }
        }
        // Null and any other type fail.
        return false;
    }
}
