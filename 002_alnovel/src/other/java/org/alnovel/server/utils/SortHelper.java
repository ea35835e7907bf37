package org.alnovel.server.utils;

import com.querydsl.core.types.Path;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.comparators.ComparatorChain;
import org.alnovel.utils.CollectionHelper;

/**
 * Helper class for sorting lists
 */
public final class SortHelper {

    /**
     * Sort a collection by the given property, in-place when it is a list
     */
    public static <T> List<T> sortBy(final Collection<T> collection, final Path<?> path) {
        return sortBy(collection, SortSpecifier.asc(path));
    }

    /**
     * Sort a collection by the given properties, in-place when it is a list
     */
    @SafeVarargs
    public static <T> List<T> sortBy(final Collection<T> collection, final SortSpecifier... sort) {
        final List<T> list;
        if (collection instanceof List) {
            list = (List<T>) collection;
        } else if (collection == null) {
            return null;
        } else {
            list = new ArrayList<T>(collection);
        }
        final ComparatorChain<Object> comparators = new ComparatorChain<>();
        if (CollectionHelper.isNotEmpty(sort)) {
            for (final SortSpecifier spec : sort) {
                comparators.addComparator(new PropertyComparator(spec.getProperty(), spec.isAscending(), false));
            }
        } else {
            final Comparator natural = Comparator.naturalOrder();
            comparators.addComparator(natural);
        }
        Collections.sort(list, comparators);
        return list;
    }
}
