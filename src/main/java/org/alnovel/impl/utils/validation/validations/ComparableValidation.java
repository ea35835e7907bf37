/*
 * Compares a property value with a fixed comparable and accepts it by the sign of the comparison.
 * The three flags say whether a value below, equal to or above the comparable is allowed; for
 * example, with comparable 0 and only acceptPositive set, only values greater than zero pass. Time
 * intervals and currency amounts are unwrapped to their amounts first, and the comparable is
 * coerced to the value's class when the types differ. Values that are not Comparable, and every
 * value when no comparable is set, are accepted.
 */
package org.alnovel.impl.utils.validation.validations;

import java.math.BigDecimal;

import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.model.utils.ICurrencyAmount;
import org.alnovel.model.utils.ITimeInterval;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.coercion.CoercionHelper;

/**
 * Validates a value by comparing it against a fixed comparable
 */
public class ComparableValidation extends BasePropertyValidation {
    private final Comparable<?> comparable;
    private final boolean acceptNegative;
    private final boolean acceptZero;
    private final boolean acceptPositive;

    public ComparableValidation(final Comparable<?> comparable, final boolean acceptNegative, final boolean acceptZero, final boolean acceptPositive, final ValidationError error) {
        super(error);
        this.comparable = comparable;
        this.acceptNegative = acceptNegative;
        this.acceptZero = acceptZero;
        this.acceptPositive = acceptPositive;
    }

    @Override
    protected boolean isValid(final Object object, final Object property, Object value) {
        // Without a comparable there is nothing to compare against, so every value passes.
        if (comparable == null) {
            return true;
        }
        // Interval and currency values are compared by their numeric amount only.
        if (value instanceof ITimeInterval) {
            value = ((ITimeInterval) value).getAmount();
        } else if (value instanceof ICurrencyAmount) {
            value = ((ICurrencyAmount) value).getAmount();
        }
        if (value instanceof Comparable<?>) {
            Object theComparable = comparable;
            // A currency comparable is unwrapped to its amount when the value is a plain
            // BigDecimal, so the two can be compared.
            if (value instanceof BigDecimal && theComparable instanceof ICurrencyAmount) {
                theComparable = ((ICurrencyAmount) theComparable).getAmount();
            }
            if (!value.getClass().isInstance(theComparable)) {
                // Try to convert the comparable
                theComparable = CoercionHelper.coerce(value.getClass(), comparable);
            }
            int result;
            if (value instanceof BigDecimal && theComparable instanceof BigDecimal) {
                // BigDecimal pairs go through BigDecimalHelper instead of the raw compareTo used
                // for other types.
                result = BigDecimalHelper.compareTo((BigDecimal) value, (BigDecimal) theComparable);
            } else {
                result = ((Comparable) value).compareTo(theComparable);
            }
            if (result < 0) {
                return acceptNegative;
            } else if (result == 0) {
                return acceptZero;
            } else if (result > 0) {
                return acceptPositive;
            }
        }
        // Values that are not Comparable are accepted without any comparison.
        return true;
    }
}
