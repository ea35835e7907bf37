/*
 * Reduces one bean property read from many products to a single result according to a
 * PropertyAccess strategy. resolve dispatches on the annotation's access value. MIN, MAX and
 * MAX_NULL go through getSingleValue, which collects the non-null values and sorts them with a
 * natural or reversed comparator. FIRST and ALL go through getAllValues, which gathers the
 * distinct values of every product, sorting them on request. Properties are read through the
 * BeanWrapper that InvocationContext.wrap returns, and the class is used through its shared
 * INSTANCE.
 */
package org.alnovel.impl.users;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections15.ComparatorUtils;
import org.apache.commons.collections15.IteratorUtils;
import org.alnovel.entities.users.Product;
import org.alnovel.impl.InvocationContext;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.BeanWrapper;

public class PropertyAccessResolver {

    /**
     * Natural ordering puts the smallest value first, so taking the head of a sorted list gives
     * the minimum; reversing it for MAX_COMPARATOR makes the same head the maximum.
     */
    private static Comparator<?> MIN_COMPARATOR = ComparatorUtils.NATURAL_COMPARATOR;
    private static Comparator<?> MAX_COMPARATOR = ComparatorUtils.reversedComparator(MIN_COMPARATOR);
    /**
     * The constructor is private, so this shared instance is the only one.
     */
    public static final PropertyAccessResolver INSTANCE = new PropertyAccessResolver();

    private PropertyAccessResolver() {
        super();
    }

    /**
     * The property is read by the propertyName argument, not by the annotation's name(); sorted
     * affects only FIRST and ALL, and an access value with no case leaves the result null.
     */
    public Object resolve(final Collection<? extends Product> products, final Property property, final String propertyName, final boolean sorted) {

        Object result = null;
        switch (property.access()) {
            case MIN:
                result = getSingleValue(products, propertyName, MIN_COMPARATOR, false);
                break;
            case MAX:
                result = getSingleValue(products, propertyName, MAX_COMPARATOR, false);
                break;
            case MAX_NULL:
                result = getSingleValue(products, propertyName, MAX_COMPARATOR, true);
                break;
            case FIRST:
                result = getFirstValue(products, propertyName, sorted);
                break;
            case ALL:
                result = getAllValues(products, propertyName, sorted);
                break;
        }
        return result;
    }

    private <T> Collection<T> getAllValues(final Collection<? extends Product> products, final String property, final boolean sorted) {
        // With no products the empty result still honours the requested kind: a list when sorted,
        // otherwise a set.
        if (products.isEmpty()) {
            return sorted ? Collections.<T> emptyList() : Collections.<T> emptySet();
        }

        Set<T> set = new HashSet<T>();
        for (final Product product : products) {
            final BeanWrapper wrapper = InvocationContext.wrap(product);
            // Products whose bean lacks a readable property are skipped rather than failing the
            // whole resolution.
            if (!wrapper.isReadableProperty(property)) {
                continue;
            }
            final Object propertyValues = wrapper.getPropertyValue(property);
            if (propertyValues != null) {
                // IteratorUtils turns a multi-valued property into an iterator over its elements
                // and a plain value into an iterator over itself, so both end up in the set, and
                // duplicates collapse by equals.
                Iterator<? extends Object> iterator = (Iterator<? extends Object>) IteratorUtils.getIterator(propertyValues);
                while (iterator.hasNext()) {
                    set.add((T) iterator.next());
                }
            }

        }

        if (sorted) {
            List<T> route = new ArrayList<T>(set);
            // BigDecimal values are compared through BigDecimalHelper, other Comparable values by
            // their own compareTo, and any other element stops the sort with an
            // IllegalArgumentException that names the property.
            Collections.sort(route, (o1, o2) -> {
                if (o1 instanceof BigDecimal) {
                    return BigDecimalHelper.compareTo((BigDecimal) o1, (BigDecimal) o2);
                } else if (o1 instanceof Comparable<?>) {
                    @SuppressWarnings({ "rawtypes", "unchecked" })
                    Comparable<Object> comparable = (Comparable) o1;
                    return comparable.compareTo(o2);
                } else {
                    throw new IllegalArgumentException(String.format("Invalid element for list property '%1s'. It must implements Comparable", property));
                }
            });
            return route;
        } else {
            return set;
        }
    }

    private Object getFirstValue(final Collection<? extends Product> products, final String propertyName, final boolean sorted) {
        Collection<Object> allValues = getAllValues(products, propertyName, sorted);
        // Without sorting, the values sit in a HashSet, so "first" is whichever element that set's
        // iterator yields first; with sorting it is the smallest.
        return CollectionHelper.isEmpty(allValues) ? null : allValues.iterator().next();
    }

    /**
     * Unlike getAllValues, this reads the property without a readability check and relies on the
     * catch below to skip failing products.
     */
    private Object getSingleValue(final Collection<? extends Product> products, final String property, final Comparator<?> comparator, final boolean returnNull) {
        if (products.isEmpty()) {
            return null;
        }
        List<Object> list = new ArrayList<Object>();
        for (Product product : products) {
            try {
                final Object returnedValue = InvocationContext.wrap(product).getPropertyValue(property);
                if (returnedValue != null) {
                    list.add(returnedValue);
                } else {
                    // For MAX_NULL a single null value makes the whole result null; the other
                    // strategies ignore nulls, so values 3, null, 1 give MIN 1 and MAX 3.
                    if (!returnNull) {
                        continue;
                    } else {
                        return null;
                    }
                }
            } catch (final Exception e) {
                continue;
            }
        }

        if (list.isEmpty()) {
            return null;
        }
        @SuppressWarnings({ "unchecked", "rawtypes" })
        final List<Object> sortedList = (List) list;
        // Sorting puts the wanted extreme at the head: for values 5, 2, 9 the natural order yields
        // 2 and the reversed order yields 9.
        Collections.sort(sortedList, (Comparator) comparator);
        return sortedList.iterator().next();
    }

}
