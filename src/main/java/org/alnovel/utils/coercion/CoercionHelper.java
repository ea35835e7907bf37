/*
 * Converts any value to a requested target class through one dispatcher, coerce, which tests the
 * target in a fixed order: primitive, then null input, String, Object, blank string, Boolean,
 * Character, the numeric classes, enums, DateTime, Date, and finally a plain instance check. Each
 * kind is handed to a private converter, and a converter that cannot handle the value throws
 * CoercionException carrying it. Primitive targets go back through coerce with their wrapper class
 * and swap a null result for the type's zero value. coerceList and coerceSet split a collection,
 * array or single value into elements and pass each one through coerce.
 */
package org.alnovel.utils.coercion;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.model.INamedEntity;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.StringHelper;

/**
 * Converts values between the basic types: strings, booleans, characters, numbers, enums and
 * dates. A named entity gives its name as string. A blank string is converted to null, and null to a primitive type gives the default value
 * of that type.
 */
public class CoercionHelper {

    /**
     * Converts the value to the given type. Values which already are of a type which is not
     * basic are returned as they are.
     *
     * @throws CoercionException When the value cannot be converted
     */
    @SuppressWarnings("unchecked")
    public static <T> T coerce(final Class<T> toType, final Object value) {
        // Primitives are tested before null, so a null input to int.class gives 0 rather than a
        // null that a caller could not unbox.
        if (toType.isPrimitive()) {
            return (T) coercePrimitive(toType, value);
        }
        if (value == null) {
            return null;
        }
        // String is tested before the blank check, so a blank string converted to String is
        // returned as it is and does not become null.
        if (toType == String.class) {
            return (T) toString(value);
        }
        // Any non-null value is returned unchanged for an Object target.
        if (toType == Object.class) {
            return (T) value;
        }
        // Character is left out here so that blank strings reach toCharacter, which keeps a
        // one-character string as that character and maps only an empty string to null.
        if (value instanceof String && StringHelper.isBlank(value) && toType != Character.class) {
            return null;
        }
        if (toType == Boolean.class) {
            return (T) toBoolean(value);
        }
        if (toType == Character.class) {
            return (T) toCharacter(value);
        }
        // For a Number target, toNumber returns the BigDecimal it builds without narrowing it.
        if (toType == BigDecimal.class || toType == BigInteger.class || toType == Byte.class || toType == Short.class || toType == Integer.class || toType == Long.class
                || toType == Float.class || toType == Double.class || toType == Number.class) {
            return (T) toNumber(toType, value);
        }
        if (toType.isEnum()) {
            return (T) toEnum(toType, value);
        }
        if (toType == DateTime.class) {
            return (T) toDateTime(value);
        }
        if (toType == Date.class) {
            return (T) toDate(value);
        }
        // Only targets that understands() rejects get this far, and for them the value is kept
        // only when isInstance accepts it.
        if (isInstance(toType, value)) {
            return (T) value;
        }
        // For example, a String value with a target class that is neither basic, an interface, nor
        // a superclass of String.
        throw new CoercionException(value);
    }

    /**
     * Converts the value to a list of the given type. Collections and arrays have each element
     * converted, and any other value gives a list with it. Null gives an empty list.
     */
    public static <T> List<T> coerceList(final Class<T> toType, final Object value) {
        // The list keeps input order and duplicates; a null element stays null for a wrapper
        // target but becomes the zero value for a primitive target.
        final List<T> result = new ArrayList<T>();
        for (final Object element : elements(value)) {
            result.add(coerce(toType, element));
        }
        return result;
    }

    /**
     * Converts the value to a set of the given type. Collections and arrays have each element
     * converted, and any other value gives a set with it. Null gives an empty set.
     */
    public static <T> Set<T> coerceSet(final Class<T> toType, final Object value) {
        // Elements that are equal after conversion are kept once, in first-seen order. For
        // example, with Integer and ["1", "01", 1], all three become 1 and the set holds a single
        // element.
        final Set<T> result = new LinkedHashSet<T>();
        for (final Object element : elements(value)) {
            result.add(coerce(toType, element));
        }
        return result;
    }

    /**
     * Whether the type is a basic type, which values can be converted to
     */
    public static boolean understands(final Class<?> type) {
        // The same set of targets that coerce converts itself; any other type is only passed
        // through by the instance check.
        if (type == null) {
            return false;
        }
        return type.isPrimitive() || type.isEnum() || type == String.class || type == Boolean.class || type == Character.class || type == BigDecimal.class
                || type == BigInteger.class || type == Byte.class || type == Short.class || type == Integer.class || type == Long.class || type == Float.class
                || type == Double.class || type == Number.class || type == DateTime.class || type == Date.class;
    }

    /**
     * Converts through the wrapper class so the same rules apply, then turns a null result (from a
     * null input or a value coerce maps to null) into false or zero.
     */
    private static Object coercePrimitive(final Class<?> type, final Object value) {
        if (type == boolean.class) {
            final Boolean bool = coerce(Boolean.class, value);
            return bool == null ? Boolean.FALSE : bool;
        } else if (type == char.class) {
            final Character c = coerce(Character.class, value);
            return c == null ? Character.valueOf((char) 0) : c;
        } else if (type == byte.class) {
            final Byte b = coerce(Byte.class, value);
            return b == null ? Byte.valueOf((byte) 0) : b;
        } else if (type == short.class) {
            final Short s = coerce(Short.class, value);
            return s == null ? Short.valueOf((short) 0) : s;
        } else if (type == int.class) {
            final Integer i = coerce(Integer.class, value);
            return i == null ? Integer.valueOf(0) : i;
        } else if (type == long.class) {
            final Long l = coerce(Long.class, value);
            return l == null ? Long.valueOf(0L) : l;
        } else if (type == float.class) {
            final Float f = coerce(Float.class, value);
            return f == null ? Float.valueOf(0f) : f;
        } else if (type == double.class) {
            final Double d = coerce(Double.class, value);
            return d == null ? Double.valueOf(0d) : d;
        }
        // void
        return null;
    }

    /**
     * A primitive array such as int[] is not an Object[], so it becomes a one-element list holding
     * the array itself. A collection is returned as it is, not copied.
     */
    private static Collection<?> elements(final Object value) {
        if (value == null) {
            return new ArrayList<Object>();
        } else if (value instanceof Collection<?>) {
            return (Collection<?>) value;
        } else if (value instanceof Object[]) {
            return Arrays.asList((Object[]) value);
        }
        return Arrays.asList(value);
    }

    /**
     * Whether the value is of the type. Only superclasses are checked, so any value is taken as
     * an instance of an interface.
     */
    private static boolean isInstance(final Class<?> type, final Object value) {
        // The loop below walks value.getClass() up to Object, so the target matches when it is the
        // value's own class or one of its superclasses.
        if (type.isInterface()) {
            return true;
        }
        for (Class<?> current = value.getClass(); current != null; current = current.getSuperclass()) {
            if (current == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * A number is true when its double value is nonzero, so 0.5 gives true. A string is trimmed
     * and lower-cased, so " YES " gives true, while "2" or "maybe" throws.
     */
    private static Boolean toBoolean(final Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        final String string = StringHelper.trim(value).toLowerCase();
        if ("true".equals(string) || "yes".equals(string) || "on".equals(string) || "1".equals(string)) {
            return Boolean.TRUE;
        } else if ("false".equals(string) || "no".equals(string) || "off".equals(string) || "0".equals(string)) {
            return Boolean.FALSE;
        }
        throw new CoercionException(value);
    }

    /**
     * A value that is not a Character is turned into a string first. The integer 7 gives '7',
     * while 12 has two characters and throws.
     */
    private static Character toCharacter(final Object value) {
        if (value instanceof Character) {
            return (Character) value;
        }
        final String string = value.toString();
        if (string.length() == 1) {
            return string.charAt(0);
        } else if (string.isEmpty()) {
            return null;
        }
        throw new CoercionException(value);
    }

    /**
     * A number is taken as milliseconds since the epoch. Any other value goes through toDateTime,
     * and its fields are passed to the deprecated field constructor of Date, which reads them in
     * the default time zone; the month is passed unchanged and milliseconds are dropped.
     */
    private static Date toDate(final Object value) {
        if (value instanceof Date) {
            return (Date) value;
        } else if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        final DateTime dateTime = toDateTime(value);
        return dateTime == null ? null
                : new Date(dateTime.getYear() - 1900, dateTime.getMonth(), dateTime.getDate(), dateTime.getHours(), dateTime.getMinutes(), dateTime.getSeconds());
    }

    /**
     * From a Date, the year is shifted back by 1900, and the millisecond part is normalised into
     * 0..999 even before the epoch: a time of -1 gives -1 % 1000 = -1, plus 1000 = 999, then %
     * 1000 = 999. Parse failures are wrapped in CoercionException.
     */
    private static DateTime toDateTime(final Object value) {
        if (value instanceof DateTime) {
            return (DateTime) value;
        } else if (value instanceof Date) {
            final Date date = (Date) value;
            return new DateTime(date.getYear() + 1900, date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds(),
                    (int) (date.getTime() % 1000 + 1000) % 1000);
        }
        try {
            return DateTime.parse(StringHelper.trim(value));
        } catch (final IllegalArgumentException e) {
            throw new CoercionException(value, e);
        }
    }

    /**
     * A constant of the same enum is returned as it is. A number is taken as an ordinal after
     * intValue truncation, so 1.9 picks the constant with ordinal 1, and 2 throws for an enum with
     * two constants. A constant of another enum, or any other value, is looked up by its exact,
     * case-sensitive name.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object toEnum(final Class<?> type, final Object value) {
        if (value instanceof Enum<?> && ((Enum<?>) value).getDeclaringClass() == type) {
            return value;
        }
        if (value instanceof Number) {
            final Object[] constants = type.getEnumConstants();
            final int ordinal = ((Number) value).intValue();
            if (ordinal < 0 || ordinal >= constants.length) {
                throw new CoercionException(value);
            }
            return constants[ordinal];
        }
        final String name = value instanceof Enum<?> ? ((Enum<?>) value).name() : StringHelper.trim(value);
        try {
            return Enum.valueOf((Class) type, name);
        } catch (final IllegalArgumentException e) {
            throw new CoercionException(value, e);
        }
    }

    /**
     * Builds an exact BigDecimal and then narrows it to the target. Integral wrappers go through
     * long exactly. Other numbers go through String.valueOf(double), so 0.1d stays 0.1, while 0.1f
     * becomes 0.10000000149011612. NaN and infinities throw, and Boolean maps to 1 or 0.
     */
    private static Number toNumber(final Class<?> type, final Object value) {
        BigDecimal decimal;
        if (value instanceof BigDecimal) {
            decimal = (BigDecimal) value;
        } else if (value instanceof BigInteger) {
            decimal = new BigDecimal((BigInteger) value);
        } else if (value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long) {
            decimal = BigDecimal.valueOf(((Number) value).longValue());
        } else if (value instanceof Number) {
            final double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new CoercionException(value);
            }
            decimal = new BigDecimal(String.valueOf(d));
        } else if (value instanceof Boolean) {
            decimal = ((Boolean) value) ? BigDecimal.ONE : BigDecimal.ZERO;
        } else {
            try {
                decimal = new BigDecimal(StringHelper.trim(value));
            } catch (final NumberFormatException e) {
                throw new CoercionException(value, e);
            }
        }
        // Narrowing drops the fraction and keeps only the low-order bits, so "2.9" gives the
        // Integer 2 and "300" gives the Byte 44 (300 is cast to byte).
        if (type == BigDecimal.class || type == Number.class) {
            return decimal;
        } else if (type == BigInteger.class) {
            return decimal.toBigInteger();
        } else if (type == Double.class) {
            return decimal.doubleValue();
        } else if (type == Float.class) {
            return decimal.floatValue();
        } else if (type == Long.class) {
            return decimal.longValue();
        } else if (type == Integer.class) {
            return decimal.intValue();
        } else if (type == Short.class) {
            return decimal.shortValue();
        }
        return decimal.byteValue();
    }

    /**
     * An enum gives its name() rather than its toString(), so enums round-trip through toEnum.
     */
    private static String toString(final Object value) {
        if (value instanceof Enum<?>) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof INamedEntity) {
            return ((INamedEntity) value).getName();
        }
        return value.toString();
    }

    /**
     * Only static methods are offered, so no instances are made.
     */
    private CoercionHelper() {
    }
}
