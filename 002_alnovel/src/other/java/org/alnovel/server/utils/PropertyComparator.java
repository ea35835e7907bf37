/*
 * Orders two beans by one property read through Spring's BeanWrapperImpl, comparing the values in
 * natural order, reversed when not ascending. Null values are placed first or last by nullsFirst
 * alone.
 */
package org.alnovel.server.utils;

import java.util.Comparator;

import org.apache.commons.collections4.ComparatorUtils;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Implements a comparator based on a property.
 * 
 */
public class PropertyComparator implements Comparator<Object> {

    private Comparator<Object> comparator;
    private String propertyName;
    private boolean nullsFirst;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public PropertyComparator(final String propertyName, final boolean ascending, final boolean nullsFirst) {
        this.propertyName = propertyName;

        // The raw cast lets natural order take Object; non-null values must be mutually
        // Comparable.
        comparator = (Comparator) Comparator.naturalOrder();
        if (!ascending) {
            // Reversal touches only non-null values; null placement does not depend on direction.
            comparator = ComparatorUtils.reversedComparator(comparator);
        }
        this.nullsFirst = nullsFirst;
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        // A new wrapper is built for each object on every comparison.
        final Object value1 = new BeanWrapperImpl(o1).getPropertyValue(propertyName);
        final Object value2 = new BeanWrapperImpl(o2).getPropertyValue(propertyName);

        if (value1 == null && value2 == null) {
            return 0;
        } else if (value1 == null) {
            // With nullsFirst true, value1 null and value2 5, this returns -1, so o1 sorts first
            // whether ascending or not.
            return nullsFirst ? -1 : 1;
        } else if (value2 == null) {
            return nullsFirst ? 1 : -1;
        } else {
            return comparator.compare(value1, value2);
        }
    }
}
