/*
 * Orders beans by one named property, read through Spring's BeanWrapperImpl, using natural
 * ordering, optionally reversed. Null values go first or last whichever direction is chosen.
 */
package org.alnovel.server.utils;

import java.util.Comparator;

import org.apache.commons.collections15.ComparatorUtils;
import org.springframework.beans.BeanWrapperImpl;

/**
 * A comparator for some property of objects
 */
public class PropertyComparator implements Comparator<Object> {

    private Comparator<Object> comparator;
    private String propertyName;
    private boolean nullsFirst;

    public PropertyComparator(final String propertyName, final boolean ascending, final boolean nullsFirst) {
        this.propertyName = propertyName;
        comparator = ComparatorUtils.naturalComparator();
        if (!ascending) {
            comparator = ComparatorUtils.reversedComparator(comparator);
        }
        this.nullsFirst = nullsFirst;
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        final Object value1 = new BeanWrapperImpl(o1).getPropertyValue(propertyName);
        final Object value2 = new BeanWrapperImpl(o2).getPropertyValue(propertyName);
        // Nulls are settled before the comparator runs, so descending order does not move them;
        // for example, descending with nullsFirst sorts the values 2, null, 5 as null, 5, 2.
        if (value1 == null && value2 == null) {
            return 0;
        }
        if (value1 == null) {
            return nullsFirst ? -1 : 1;
        }
        if (value2 == null) {
            return nullsFirst ? 1 : -1;
        }
        // The natural comparator needs the two values to be mutually Comparable.
        return comparator.compare(value1, value2);
    }
}
