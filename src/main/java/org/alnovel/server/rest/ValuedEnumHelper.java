package org.alnovel.server.rest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.alnovel.server.utils.MethodHelper;

/**
 * Helper class to handle {@link ValuedEnum} objects
 */
public class ValuedEnumHelper {

    /** Cached enum values, per enum type */
    private static Map<Class<?>, Object[]> VALUES_CACHE = new ConcurrentHashMap<Class<?>, Object[]>();

    /**
     * Returns the enum of the given type, matching the given value
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <E extends Enum<E> & ValuedEnum> E valueOf(final Class<E> type, final String value) {
        for (final Object element : values((Class) type)) {
            final E e = (E) element;
            // Compares toString(), which equals name() unless overridden; a null or unmatched
            // value yields null.
            if (e.toString().equals(value)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Invokes the enum's static values() method for the given class, or returns the cached value
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static <E extends Enum<E> & ValuedEnum> E[] values(final Class<? extends ValuedEnum> type) {
        Object[] values = VALUES_CACHE.get(type);
        // Concurrent misses may both call values(); the later put replaces an equal array.
        if (values == null) {
            values = (Object[]) MethodHelper.invoke(type, "values");
            VALUES_CACHE.put(type, values);
        }
        // Returns the shared cached array, so callers must not modify it.
        return (E[]) values;
    }
}
