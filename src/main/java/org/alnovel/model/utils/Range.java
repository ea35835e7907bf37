package org.alnovel.model.utils;

/**
 * A range between a minimum and a maximum value. Either limit may be null, meaning the range is
 * unbounded on that side.
 */
public interface Range<T> {

    /**
     * Whether the value is within the range, limits included. A null range includes any value, and
     * a null value is included only when the range has no limits.
     */
    static <T extends Comparable<? super T>> boolean includes(final Range<T> range, final T value) {
        // Checked before the value, so a null value is included when the range has no limits.
        if (isEmpty(range)) {
            return true;
        }
        if (value == null) {
            return false;
        }
        final T min = range.getMin();
        final T max = range.getMax();
        // Limits are inclusive: with min 1 and max 5, both 1 and 5 are included and 6 is not.
        return (min == null || min.compareTo(value) <= 0) && (max == null || max.compareTo(value) >= 0);
    }

    /**
     * Whether the range is null or has no limits
     */
    static boolean isEmpty(final Range<?> range) {
        return range == null || range.getMin() == null && range.getMax() == null;
    }

    T getMax();

    T getMin();
}
