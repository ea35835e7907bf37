package org.alnovel.model.system.languages;

/**
 * The number formats, by their decimal and grouping separators.
 */
public enum NumberFormat {

    /**
     * Each constant uses the other's decimal separator for grouping, so the decimal separator
     * alone picks one.
     */
    PERIOD_AS_DECIMAL('.', ','),
    COMMA_AS_DECIMAL(',', '.');

    /**
     * Returns the format using the given decimal separator
     *
     * @throws IllegalArgumentException When there is no such format
     */
    public static NumberFormat fromDecimalSeparator(final char decimalSeparator) {
        // A separator other than '.' or ',' matches nothing and ends in the exception below.
        for (final NumberFormat format : values()) {
            if (format.decimalSeparator == decimalSeparator) {
                return format;
            }
        }
        throw new IllegalArgumentException("No number format with decimal separator " + decimalSeparator);
    }

    private final char decimalSeparator;
    private final char groupingSeparator;

    private NumberFormat(final char decimalSeparator, final char groupingSeparator) {
        this.decimalSeparator = decimalSeparator;
        this.groupingSeparator = groupingSeparator;
    }

    public char getDecimalSeparator() {
        return decimalSeparator;
    }

    public char getGroupingSeparator() {
        return groupingSeparator;
    }
}
