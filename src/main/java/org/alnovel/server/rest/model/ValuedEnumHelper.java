/*
 * Maps a string back to the ValuedEnum constant whose toString equals it. Each enum's constants
 * are read once through a reflective call to values() and kept in a cache keyed by class.
 */
package org.alnovel.server.rest.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.alnovel.server.utils.MethodHelper;

/**
 * Helper class for working with {@link ValuedEnum}
 */
public class ValuedEnumHelper {

    /**
     * Shared by all threads; two threads filling the same class at once each store the result of
     * values() for that class.
     */
    private static Map<Class<?>, Object[]> VALUES_CACHE = new ConcurrentHashMap<Class<?>, Object[]>();

    /**
     * Return the {@link ValuedEnum} related to the given value
     */
    @SuppressWarnings("unchecked")
    public static <E extends Enum<E> & ValuedEnum> E valueOf(final Class<E> type, final String value) {
        E[] values = values(type);
        for (E e : values) {
            if (e.toString().equals(value)) {
                return e;
            }
        }
        // Returns null when no constant matches, including for a null value, since equals(null) is
        // false for every string.
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Enum<E> & ValuedEnum> E[] values(final Class<? extends ValuedEnum> type) {
        Object[] values = VALUES_CACHE.get(type);
        if (values == null) {
            values = (Object[]) MethodHelper.invoke(type, "values");
            VALUES_CACHE.put(type, values);
        }
        return (E[]) values;
    }

}
