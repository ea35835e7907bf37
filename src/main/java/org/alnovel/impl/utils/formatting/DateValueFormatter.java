/*
 * Stateless singleton that coerces the value to a Date through CoercionHelper and delegates to the
 * formatter's date-only formatting; the bean is ignored.
 */
package org.alnovel.impl.utils.formatting;

import java.util.Date;

import org.alnovel.utils.coercion.CoercionHelper;

public class DateValueFormatter implements ValueFormatter {
    private static final DateValueFormatter INSTANCE = new DateValueFormatter();

    public static DateValueFormatter instance() {
        return INSTANCE;
    }

    private DateValueFormatter() {
    }

    @Override
    public String format(final Object bean, final Object value, final FormatterImpl formatter) {
        final Date timestamp = CoercionHelper.coerce(Date.class, value);
        return formatter.formatAsDate(timestamp);
    }
}
