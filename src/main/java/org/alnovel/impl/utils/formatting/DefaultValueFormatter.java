/*
 * Stateless singleton that ignores the bean and hands the value straight to the formatter's
 * generic format method.
 */
package org.alnovel.impl.utils.formatting;

public class DefaultValueFormatter implements ValueFormatter {
    private static final DefaultValueFormatter INSTANCE = new DefaultValueFormatter();

    public static DefaultValueFormatter instance() {
        return INSTANCE;
    }

    private DefaultValueFormatter() {
    }

    @Override
    public String format(final Object bean, final Object value, final FormatterImpl formatter) {
        return formatter.format(value);
    }
}
