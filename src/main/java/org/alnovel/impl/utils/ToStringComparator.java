/*
 * Orders arbitrary objects by comparing their toString results and places nulls after everything
 * else. It uses one shared stateless instance, cast to whatever element type the caller needs.
 */
package org.alnovel.impl.utils;

import java.util.Comparator;

/**
 * Compares objects by their string form, nulls last
 */
public class ToStringComparator implements Comparator<Object> {

    private static final ToStringComparator INSTANCE = new ToStringComparator();

    @SuppressWarnings("unchecked")
    public static <T> Comparator<T> instance() {
        return (Comparator<T>) INSTANCE;
    }

    private ToStringComparator() {
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        if (o1 == o2) {
            return 0;
        }
        // A null first argument sorts after a non-null second one, and the check below covers the
        // reverse. Two nulls were already reported equal by the identity check.
        if (o1 == null) {
            return 1;
        }
        if (o2 == null) {
            return -1;
        }
        return o1.toString().compareTo(o2.toString());
    }
}
