/*
 * Accepts amounts strictly above zero. Interval and currency DTOs are unwrapped to their amounts
 * before comparing.
 */
package org.alnovel.impl.utils.validation.validations;

import java.math.BigDecimal;

import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.BigDecimalHelper;

public class PositiveNonZeroValidation extends BasePropertyValidation {

    PositiveNonZeroValidation() {
        super(ValidationErrors.positiveNonZero());
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, final Object value) {
        if (value instanceof BigDecimal) {
            if (BigDecimalHelper.compareTo((BigDecimal) value, BigDecimal.ZERO) > 0) {
                return true;
            }
            return false;
        }
        if (value instanceof TimeIntervalDTO) {
            TimeIntervalDTO time = (TimeIntervalDTO) value;
            // An interval without an amount passes. Otherwise its amount is checked by recursion.
            return time.getAmount() == null ? true : isValid(propertyContainer, propertyName, time.getAmount());
        }
        if (value instanceof Number) {
            // Other Numbers are converted through doubleValue and recurse into the BigDecimal
            // branch, e.g. an Integer 5 passes and 0 fails.
            return isValid(propertyContainer, propertyName, new BigDecimal(((Number) value).doubleValue()));
        }
        if (value instanceof CurrencyAmountDTO) {
            CurrencyAmountDTO dto = (CurrencyAmountDTO) value;
            // A currency amount whose amount is null fails, because the recursive call falls
            // through to the final false.
            return isValid(propertyContainer, propertyName, dto.getAmount());
        }
        return false;
    }

}
