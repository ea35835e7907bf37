package org.alnovel.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * {@link BigDecimal} utilities. A null number counts as zero in comparisons.
 */
public class BigDecimalHelper {

    /**
     * The maximum number of decimal digits stored for a number
     */
    public static final int MAX_SCALE = 6;

    /**
     * The context for divisions, whose results are rounded afterwards
     */
    public static final MathContext MATH_CONTEXT = MathContext.DECIMAL64;

    /**
     * Whether both numbers have the same value, regardless of their scale
     */
    public static boolean areEquals(final BigDecimal n1, final BigDecimal n2) {
        // This differs from BigDecimal.equals: 1.0 and 1.00 are equal here, and null equals 0.
        return compareTo(n1, n2) == 0;
    }

    /**
     * Compares the values of both numbers, regardless of their scale
     */
    public static int compareTo(final BigDecimal n1, final BigDecimal n2) {
        return zeroWhenNull(n1).compareTo(zeroWhenNull(n2));
    }

    public static boolean isNegative(final BigDecimal number) {
        return zeroWhenNull(number).signum() < 0;
    }

    public static boolean isNegativeOrZero(final BigDecimal number) {
        return zeroWhenNull(number).signum() <= 0;
    }

    public static boolean isPositive(final BigDecimal number) {
        return zeroWhenNull(number).signum() > 0;
    }

    public static boolean isPositiveOrZero(final BigDecimal number) {
        return zeroWhenNull(number).signum() >= 0;
    }

    public static boolean isZero(final BigDecimal number) {
        return zeroWhenNull(number).signum() == 0;
    }

    /**
     * Rounds half up to the given number of decimal digits. A null scale means {@link #MAX_SCALE}.
     * Null gives null.
     */
    public static BigDecimal round(final BigDecimal number, final Integer scale) {
        if (number == null) {
            return null;
        }
        // Half-up, away from zero: 2.5 at scale 0 gives 3, and -2.5 gives -3. With a null scale,
        // 1.2345675 gives 1.234568. A larger scale pads with zeros, for example 1.5 at scale 3
        // gives 1.500.
        return number.setScale(scale == null ? MAX_SCALE : scale, RoundingMode.HALF_UP);
    }

    /**
     * Builds a number from its integer part, which may have a sign, and its decimal digits
     */
    public static BigDecimal toBigDecimal(final String integerPart, final String decimalPart) {
        // ("-12", "5") gives -12.5, and ("7", "") gives 7. A null part becomes the text "null",
        // which fails with NumberFormatException.
        return new BigDecimal(integerPart + "." + decimalPart);
    }

    /**
     * Returns the number, or zero for null
     */
    public static BigDecimal zeroWhenNull(final BigDecimal number) {
        return number == null ? BigDecimal.ZERO : number;
    }
}
