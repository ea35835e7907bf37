package org.alnovel.impl.utils.formatting;

/**
 * bean is the object holding the value, which lets output depend on context, such as per-transfer
 * account names.
 */
@FunctionalInterface
public interface ValueFormatter {

    /**
     * Formats the value
     * @param value The value
     * @param formatter The formatter used for formatting
     * @return the formatted value
     */
    String format(Object bean, Object value, FormatterImpl formatter);

}
