package org.alnovel.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.Supplier;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import com.google.common.annotations.GwtIncompatible;

/**
 * Collection utilities, shared by the server and the browser client. Null collections are treated
 * as empty.
 */
public class CollectionHelper {

    /**
     * One shared instance for random, rather than one per call.
     */
    private static final Random RANDOM = new Random();

    /**
     * Adds the element to the collection when <code>add</code> is true, otherwise removes it
     */
    public static <T> void addOrRemove(final Collection<T> collection, final T element, final boolean add) {
        if (add) {
            // The collection must not be null.
            collection.add(element);
        } else {
            collection.remove(element);
        }
    }

    /**
     * Returns the page with the given number of a list, which holds all results
     */
    public static <T> Page<T> asPage(final List<T> list, final int pageSize, final Integer currentPage) {
        final List<T> all = orEmpty(list);
        // A null or negative page number means the first page, 0.
        final int page = currentPage == null || currentPage < 0 ? 0 : currentPage;
        // A non-positive page size returns no items but still reports the full total count.
        if (pageSize <= 0) {
            return PageImpl.withTotalCount(Collections.<T> emptyList(), all.size(), pageSize, page);
        }
        // Example: 25 elements with page size 10. Page 2 is elements 20 to 24 (5 items); page 5
        // starts at 25, so it is empty rather than failing.
        final int from = Math.min(all.size(), page * pageSize);
        final int to = Math.min(all.size(), from + pageSize);
        // The items are copied, so the page doesn't hold a subList view that later changes to the
        // list would break.
        return PageImpl.withTotalCount(new ArrayList<T>(all.subList(from, to)), all.size(), pageSize, page);
    }

    /**
     * Returns a new set with the elements of the collection, in iteration order
     */
    public static <T> Set<T> asSet(final Collection<? extends T> elements) {
        final Set<T> set = new LinkedHashSet<T>();
        if (elements != null) {
            set.addAll(elements);
        }
        return set;
    }

    /**
     * Returns a new set with the given elements, in order
     */
    @SafeVarargs
    public static <T> Set<T> asSet(final T... elements) {
        final Set<T> set = new LinkedHashSet<T>();
        if (elements != null) {
            set.addAll(Arrays.asList(elements));
        }
        return set;
    }

    /**
     * Returns a sequential stream over the elements
     */
    public static <T> Stream<T> asStream(final Iterable<T> iterable) {
        return iterable == null ? Stream.<T> empty() : StreamSupport.stream(iterable.spliterator(), false);
    }

    /**
     * Returns a sequential stream over the remaining elements of the iterator
     */
    public static Stream<Object> asStream(final Iterator<?> iterator) {
        if (iterator == null) {
            return Stream.empty();
        }
        // The identity map widens the element type to Object.
        return StreamSupport.stream(Spliterators.spliteratorUnknownSize(iterator, Spliterator.ORDERED), false).<Object> map(e -> e);
    }

    /**
     * Returns a stream over the elements of the array
     */
    @SafeVarargs
    public static <T> Stream<T> asStream(final T... array) {
        return array == null ? Stream.<T> empty() : Arrays.stream(array);
    }

    /**
     * Whether the collection contains all the other elements. Null collections count as empty.
     */
    public static boolean containsAll(final Collection<?> collection, final Collection<?> elements) {
        // Containing nothing is always true, even for a null collection.
        return isEmpty(elements) || collection != null && collection.containsAll(elements);
    }

    /**
     * Whether the collection contains any of the other elements
     */
    public static <T> boolean containsAny(final Collection<? extends T> collection, final Collection<? extends T> elements) {
        if (isEmpty(collection) || isEmpty(elements)) {
            return false;
        }
        for (final T element : elements) {
            if (collection.contains(element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the collection contains any of the given elements
     */
    @SafeVarargs
    public static <T> boolean containsAny(final Collection<? extends T> collection, final T... elements) {
        // A null varargs array counts as no elements, giving false.
        return elements != null && containsAny(collection, Arrays.asList(elements));
    }

    /**
     * Whether both maps are null or have the same entries
     */
    public static boolean equals(final Map<?, ?> map1, final Map<?, ?> map2) {
        return map1 == null ? map2 == null : map1.equals(map2);
    }

    /**
     * Returns the elements of the stream which are instances of the type, cast to it
     */
    @GwtIncompatible
    public static <T, R> Stream<R> filterByType(final Stream<T> stream, final Class<R> type) {
        // Null elements are dropped, since isInstance(null) is false.
        return stream.filter(type::isInstance).map(type::cast);
    }

    /**
     * Returns the first element of the array, or null
     */
    public static <T> T first(final T[] array) {
        return array == null || array.length == 0 ? null : array[0];
    }

    /**
     * Returns the first element, or null when there is none
     */
    public static <T> T first(final Iterable<T> iterable) {
        if (iterable == null) {
            return null;
        }
        final Iterator<T> iterator = iterable.iterator();
        // A null first element looks the same as an empty iterable.
        return iterator.hasNext() ? iterator.next() : null;
    }

    /**
     * Returns an array with the given objects, where each collection or array is replaced by its
     * elements. Used to build the arguments of SQL statements.
     */
    public static Object[] flatten(final Object... objects) {
        final List<Object> result = new ArrayList<Object>();
        // A null varargs array gives an empty array.
        if (objects != null) {
            for (final Object object : objects) {
                // Only one level is flattened. Example: (1, [2, 3], {"a"}) gives [1, 2, 3, "a"]. A
                // Map or a primitive array such as int[] stays a single argument, and nested
                // collections stay as elements.
                if (object instanceof Iterable<?>) {
                    for (final Object element : (Iterable<?>) object) {
                        result.add(element);
                    }
                } else if (object instanceof Object[]) {
                    result.addAll(Arrays.asList((Object[]) object));
                } else {
                    result.add(object);
                }
            }
        }
        return result.toArray();
    }

    /**
     * Returns the value in the map for the key. When there is no value, it is obtained from the
     * supplier and stored in the map.
     */
    public static <K, V> V getOrSupply(final Map<K, V> map, final K key, final Supplier<? extends V> supplier) {
        V value = map.get(key);
        // A key mapped to null counts as absent, so the supplier runs again. Its result is stored
        // even when null. The map must be modifiable.
        if (value == null) {
            value = supplier.get();
            map.put(key, value);
        }
        return value;
    }

    /**
     * Returns the total count of a page, or the number of elements of any other iterable
     */
    public static int getTotalCount(final Iterable<?> iterable) {
        if (iterable instanceof Page<?>) {
            final Page<?> page = (Page<?>) iterable;
            // Without a total count, only the items of this page are counted.
            if (page.getTotalCount() != null) {
                return page.getTotalCount();
            }
            return size(page.getPageItems());
        }
        if (iterable instanceof Collection<?>) {
            return ((Collection<?>) iterable).size();
        }
        int count = 0;
        if (iterable != null) {
            // This walks the iterable, so a one-shot iterable, such as one from
            // iterable(Iterator), is used up afterwards.
            for (final Iterator<?> it = iterable.iterator(); it.hasNext(); it.next()) {
                count++;
            }
        }
        return count;
    }

    /**
     * The hash code of the map, 0 for null
     */
    public static int hashCode(final Map<?, ?> map) {
        return map == null ? 0 : map.hashCode();
    }

    /**
     * Whether the collection has exactly one element
     */
    public static boolean hasOnlyOneElement(final Collection<?> collection) {
        return size(collection) == 1;
    }

    /**
     * Returns the list of integers from the first to the last, both included
     */
    public static List<Integer> intRange(final int first, final int last) {
        return new IntegerSequence(first, last);
    }

    public static boolean isEmpty(final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Whether the iterable has no elements. A page is empty when it has no items.
     */
    public static boolean isEmpty(final Iterable<?> iterable) {
        if (iterable instanceof Collection<?>) {
            return ((Collection<?>) iterable).isEmpty();
        }
        return iterable == null || !iterable.iterator().hasNext();
    }

    public static boolean isEmpty(final Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(final Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(final Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(final Iterable<?> iterable) {
        return !isEmpty(iterable);
    }

    public static boolean isNotEmpty(final Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmpty(final Object[] array) {
        return !isEmpty(array);
    }

    /**
     * Allows an enumeration in a for-each loop
     */
    public static <T> Iterable<T> iterable(final Enumeration<T> enumeration) {
        return () -> new Iterator<T>() {
            @Override
            public boolean hasNext() {
                // A null enumeration has no elements; only next on it would throw.
                return enumeration != null && enumeration.hasMoreElements();
            }

            @Override
            public T next() {
                return enumeration.nextElement();
            }
        };
    }

    /**
     * Allows an iterator in a for-each loop. The iterable can be iterated only once.
     */
    public static <T> Iterable<T> iterable(final Iterator<T> iterator) {
        // Every call returns the same iterator, so a second loop sees nothing.
        return () -> iterator == null ? Collections.<T> emptyIterator() : iterator;
    }

    /**
     * Joins the string representations of the elements with the separator
     */
    public static String join(final Iterable<?> elements, final String separator) {
        return StringHelper.join(elements, separator);
    }

    /**
     * Returns the collection, or an empty one for null
     */
    public static <T> Collection<T> orEmpty(final Collection<T> collection) {
        // The empty replacement is immutable; adding to it throws UnsupportedOperationException.
        return collection == null ? Collections.<T> emptyList() : collection;
    }

    /**
     * Returns the list, or an empty one for null
     */
    public static <T> List<T> orEmpty(final List<T> list) {
        return list == null ? Collections.<T> emptyList() : list;
    }

    /**
     * Returns the map, or an empty one for null
     */
    public static <K, V> Map<K, V> orEmpty(final Map<K, V> map) {
        return map == null ? Collections.<K, V> emptyMap() : map;
    }

    /**
     * Returns the set, or an empty one for null
     */
    public static <T> Set<T> orEmpty(final Set<T> set) {
        return set == null ? Collections.<T> emptySet() : set;
    }

    /**
     * Returns a random element of the list, or null when it is empty
     */
    public static <T> T random(final List<T> list) {
        // nextInt gives an index from 0 to size - 1.
        return isEmpty(list) ? null : list.get(RANDOM.nextInt(list.size()));
    }

    /**
     * Removes the null elements of the collection
     */
    public static void removeNulls(final Collection<?> collection) {
        if (collection != null) {
            // An immutable collection throws here, even when it holds no nulls.
            collection.removeIf(element -> element == null);
        }
    }

    /**
     * The number of elements, 0 for null
     */
    public static int size(final Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Returns a new list with the elements in their natural order, which must be
     * {@link Comparable}
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <T> List<T> sort(final Collection<T> collection) {
        final List<T> list = new ArrayList<T>(orEmpty(collection));
        // The raw cast allows sorting without a Comparable bound. Elements that aren't Comparable
        // throw ClassCastException, and null elements throw NullPointerException. The sort is
        // stable.
        Collections.sort((List) list);
        return list;
    }

    /**
     * Returns a new list with the elements sorted by the comparator
     */
    public static <T> List<T> sort(final Collection<T> collection, final Comparator<? super T> comparator) {
        final List<T> list = new ArrayList<T>(orEmpty(collection));
        // A null comparator sorts in natural order. Equal elements keep their order.
        Collections.sort(list, comparator);
        return list;
    }
}
