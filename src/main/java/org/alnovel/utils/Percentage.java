/*
 * Wraps a BigDecimal ratio as a Number that prints as a percentage. The numeric conversions and
 * the ordering all use the ratio itself.
 */
package org.alnovel.utils;

import java.math.BigDecimal;

/**
 * A ratio shown as a percentage: 0.25 is shown as 25%. As a number, it is the ratio.
 */
public class Percentage extends Number implements Comparable<Percentage> {

    private static final long serialVersionUID = 1L;

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    private final BigDecimal value;

    public Percentage(final BigDecimal value) {
        this.value = value;
    }

    @Override
    public int compareTo(final Percentage other) {
        return value.compareTo(other.value);
    }

    @Override
    public double doubleValue() {
        return value.doubleValue();
    }

    @Override
    public boolean equals(final Object obj) {
        // Uses compareTo instead of BigDecimal.equals, so 0.5 and 0.50 are equal despite their
        // different scales.
        return obj instanceof Percentage && value.compareTo(((Percentage) obj).value) == 0;
    }

    @Override
    public float floatValue() {
        return value.floatValue();
    }

    /**
     * The ratio, such as 0.25 for 25%
     */
    public BigDecimal getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Strips trailing zeros so that values which are equal here, such as 0.5 and 0.50, also
        // get the same hash.
        return value.stripTrailingZeros().hashCode();
    }

    @Override
    public int intValue() {
        // Truncates the ratio, so 25% gives 0.
        return value.intValue();
    }

    @Override
    public long longValue() {
        return value.longValue();
    }

    @Override
    public String toString() {
        // For 0.25 the product 25.00 is stripped to 25, giving 25%. For 1, 100 strips to 1E+2 with
        // scale -2, so setScale(0) turns it back into 100 and prints 100%.
        final BigDecimal percent = value.multiply(HUNDRED).stripTrailingZeros();
        return (percent.scale() < 0 ? percent.setScale(0) : percent).toPlainString() + "%";
    }
}
