/*
 * Checks an integer or decimal range value: the limits that the configured RangeOptionalType
 * requires must be set, and when both are set, min must not exceed max.
 */
package org.alnovel.impl.utils.validation.validations;

import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.IntegerRangeDTO;

public class RangeValidation extends BasePropertyValidation {

    private RangeOptionalType type;

    public RangeValidation(RangeOptionalType type) {
        super(ValidationErrors.range(type));
        this.type = type;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected boolean isValid(Object object, Object property, Object value) {
        // A null value passes here; presence is what RequiredValidation checks.
        if (value == null) {
            return true;
        }

        Comparable min  = null;
        Comparable max = null;
        if (value instanceof IntegerRangeDTO) {
            min = ((IntegerRangeDTO)value).getMin();
            max = ((IntegerRangeDTO)value).getMax();
        } else if (value instanceof DecimalRangeDTO) {
            min = ((DecimalRangeDTO)value).getMin();
            max = ((DecimalRangeDTO)value).getMax();
        }

        // Any other value type leaves both limits null, so it fails under BOTH_REQUIRED and
        // ONE_REQUIRED and passes under BOTH_OPTIONAL.
        if (type == RangeOptionalType.BOTH_REQUIRED && (min == null || max == null)) {
            return false;
        }

        if (type == RangeOptionalType.ONE_REQUIRED && min == null && max == null) {
            return false;
        }

        if (min == null || max == null) {
            return true;
        }

        // Equal limits pass: min 3 with max 3 is valid, while min 5 with max 3 is not.
        if (min.compareTo(max) <= 0) {
            return true;
        }

        return false;
    }

}
