package org.alnovel.utils;

import java.util.AbstractList;

/**
 * The read-only list of the integers from a first value up to a last value, both included
 */
public class IntegerSequence extends AbstractList<Integer> {

    private final int first;
    private final int last;

    public IntegerSequence(final int first, final int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public Integer get(final int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("Index: " + index + ", size: " + size());
        }
        // Values are computed from the first value, so a long range stores nothing but its two
        // ends.
        return first + index;
    }

    @Override
    public int size() {
        // When last is before first the list is empty rather than of negative size. For example, 3
        // to 5 gives 3 elements and 5 to 3 gives none.
        return Math.max(0, last - first + 1);
    }
}
