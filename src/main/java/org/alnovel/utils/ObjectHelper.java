package org.alnovel.utils;

import java.util.Collection;
import java.util.Map;

import com.google.common.annotations.GwtIncompatible;

/**
 * General object utilities, shared by the server and the browser client
 */
public class ObjectHelper {

    /**
     * Whether every given object is null
     */
    public static boolean areAllNulls(final Object... objects) {
        // A null array, or an empty one, counts as all nulls.
        if (objects != null) {
            for (final Object object : objects) {
                if (object != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the first non-null object, or null
     */
    @SafeVarargs
    public static <T> T coalesce(final T... objects) {
        // A null or empty array gives null.
        if (objects != null) {
            for (final T object : objects) {
                if (object != null) {
                    return object;
                }
            }
        }
        return null;
    }

    /**
     * Returns the value, or the default value when it is null
     */
    public static <T> T defaultValue(final T value, final T defaultValue) {
        return value == null ? defaultValue : value;
    }

    /**
     * Whether both objects are null, or equal
     */
    public static boolean equalsOrBothNull(final Object o1, final Object o2) {
        // This uses the equals of o1, so an asymmetric equals can make the result depend on
        // argument order.
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    /**
     * The hash code of the object, 0 for null
     */
    public static int hashCode(final Object object) {
        return object == null ? 0 : object.hashCode();
    }

    /**
     * Returns the object cast to the type when it is an instance of it, otherwise null
     */
    @GwtIncompatible
    public static <T> T ifType(final Object object, final Class<T> type) {
        return type.isInstance(object) ? type.cast(object) : null;
    }

    /**
     * Whether the object is null, a blank string, or an empty collection, map or array
     */
    public static boolean isEmpty(final Object object) {
        if (object == null) {
            return true;
        } else if (object instanceof CharSequence) {
            // A string of only whitespace counts as empty too.
            return StringHelper.isBlank(object);
        } else if (object instanceof Collection<?>) {
            return ((Collection<?>) object).isEmpty();
        } else if (object instanceof Map<?, ?>) {
            return ((Map<?, ?>) object).isEmpty();
        } else if (object instanceof Object[]) {
            return ((Object[]) object).length == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(final Object object) {
        return !isEmpty(object);
    }

    /**
     * Whether the object is none of the given values
     */
    public static boolean isNotOneOf(final Object object, final Object... values) {
        return !isOneOf(object, values);
    }

    /**
     * Whether the object is equal to any of the given values
     */
    public static boolean isOneOf(final Object object, final Object... values) {
        // A null values array matches nothing, not even a null object. An array holding one null
        // matches a null object.
        if (values != null) {
            for (final Object value : values) {
                if (equalsOrBothNull(object, value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
