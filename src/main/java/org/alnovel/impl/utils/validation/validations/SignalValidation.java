/*
 * Checks a value's sign. It passes if positive (or negative when positive is false), or if zero
 * and zero is allowed. Numbers, time intervals and currency amounts are all reduced to a
 * BigDecimal first.
 */
package org.alnovel.impl.utils.validation.validations;

import java.math.BigDecimal;

import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.model.utils.ICurrencyAmount;
import org.alnovel.model.utils.ITimeInterval;
import org.alnovel.utils.BigDecimalHelper;

public class SignalValidation extends BasePropertyValidation {

    private final boolean positive;
    private final boolean allowZero;
    /**
     * Null leaves the value unrounded; otherwise it is rounded to this many decimal places before
     * the sign check, so anything that rounds to zero counts as zero.
     */
    private final Integer scale;

    public SignalValidation(boolean positive, boolean allowZero, Integer scale, ValidationError error) {
        super(error);
        this.positive = positive;
        this.allowZero = allowZero;
        this.scale = scale;
    }

    @Override
    protected boolean isValid(Object object, Object property, final Object value) {
        if (value instanceof BigDecimal) {
            final BigDecimal bigDecimal = scale == null ? (BigDecimal) value : BigDecimalHelper.round((BigDecimal) value, scale);
            if ((allowZero && BigDecimalHelper.isZero(bigDecimal)) ||
                    (positive && BigDecimalHelper.isPositive(bigDecimal)) ||
                    (!positive && BigDecimalHelper.isNegative(bigDecimal))) {
                return true;
            }
            return false;
        } else if (value instanceof Number) {
            // Other numbers go through doubleValue into a BigDecimal and are checked again.
            return isValid(object, property, new BigDecimal(((Number) value).doubleValue()));
        } else if (value instanceof ITimeInterval) {
            final ITimeInterval time = (ITimeInterval) value;
            return isValid(object, property, time.getAmount());
        } else if (value instanceof ICurrencyAmount) {
            final ICurrencyAmount dto = (ICurrencyAmount) value;
            return isValid(object, property, dto.getAmount());
        }
        // Null, including a null amount inside an interval or currency amount, and unsupported
        // types fail.
        return false;
    }

}
