/*
 * Coerces the value to BigDecimal and formats it with the precision fixed at construction.
 */
package org.alnovel.impl.utils.formatting;

import java.math.BigDecimal;

import org.alnovel.utils.coercion.CoercionHelper;

public class DecimalValueFormatter implements ValueFormatter {
    /**
     * Passed with the number to formatter.format; it is set only through the private constructor.
     */
    private int precision;

    private DecimalValueFormatter(final int precision) {
        this.precision = precision;
    }

    @Override
    public String format(final Object bean, final Object value, final FormatterImpl formatter) {
        final BigDecimal number = CoercionHelper.coerce(BigDecimal.class, value);
        return formatter.format(number, precision);
    }
}
