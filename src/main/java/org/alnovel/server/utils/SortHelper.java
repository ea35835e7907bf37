package org.alnovel.server.utils;

import com.querydsl.core.types.Path;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.ComparatorUtils;
import org.apache.commons.collections4.comparators.ComparatorChain;
import org.alnovel.utils.CollectionHelper;

/**
 * Sorts collections by bean properties through a chain of PropertyComparators.
 */
public final class SortHelper {

    /**
     * Sorts a collection by the given path ascending. It copies the collection if it is not already a list.
     */
    public static <T> List<T> sortBy(final Collection<T> collection, final Path<?> path) {
        return sortBy(collection, SortSpecifier.asc(path));
    }

    /**
     * Sorts a collection by the given sort specifiers. It copies the collection if it is not already a list.
     */
    @SafeVarargs
    public static <T> List<T> sortBy(final Collection<T> collection, final SortSpecifier... sort) {
        List<T> list;
        // A List argument is sorted in place and returned, so the caller's list is modified. Other
        // collections are copied first.
        if (collection instanceof List) {
            list = (List<T>) collection;
        } else {
            // Null returns null, and only when the input is not a List.
            if (collection == null) {
                return null;
            }
            list = new ArrayList<>(collection);
        }
        final ComparatorChain<Object> comparators = new ComparatorChain<>();
        if (CollectionHelper.isNotEmpty(sort)) {
            for (final SortSpecifier spec : sort) {
                // Nulls always sort last for each key, and later specifiers break ties left by
                // earlier ones.
                comparators.addComparator(new PropertyComparator(spec.getProperty(), spec.isAscending(), false));
            }
        } else {
            // With no specifiers, the elements must be Comparable themselves.
            comparators.addComparator(ComparatorUtils.NATURAL_COMPARATOR);
        }
        Collections.sort(list, comparators);
        return list;
    }
}
