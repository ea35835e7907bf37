package org.alnovel.impl.utils.formatting;

/**
 * Wrapper for values that should be short formatted
 */
public class ShortFormat {
    private final Object value;

    public static ShortFormat of(final Object value) {
        // Null stays null rather than being wrapped, so a null value is never marked as short.
        return value == null ? null : new ShortFormat(value);
    }

    private ShortFormat(final Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

}
