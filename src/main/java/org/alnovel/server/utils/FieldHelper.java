package org.alnovel.server.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads and writes object fields by reflection, looking up the class hierarchy
 */
public class FieldHelper {

    /**
     * Caches fields per class and name. Only found fields are stored, so a missing name is
     * searched again on each call.
     */
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    /**
     * Returns the value of the named field of the given object
     * @throws IllegalArgumentException when the object has no such field
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(final Object object, final String name) {
        // The lookup uses the runtime class, so fields of subclasses and inherited private fields
        // are found.
        final Field field = requireField(object.getClass(), name);
        try {
            return (T) field.get(object);
        } catch (final IllegalAccessException e) {
            throw new IllegalStateException("Cannot read field " + name + " of " + object.getClass().getName(), e);
        }
    }

    /**
     * Returns the first field, in the class or its superclasses, that has the given annotation, or null
     */
    public static Field getAnnotatedField(final Class<?> type, final Class<? extends Annotation> annotationType) {
        // Object's own fields are never searched. Within one class, the order of getDeclaredFields
        // is not specified, so with several annotated fields the one returned is not fixed.
        for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
            for (final Field field : current.getDeclaredFields()) {
                if (field.isAnnotationPresent(annotationType)) {
                    // Made accessible so private fields can be read and written.
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * Returns the given annotation of the named field, or null when there is no such field or annotation
     */
    public static <A extends Annotation> A getAnnotation(final Class<?> type, final String name, final Class<A> annotationType) {
        final Field field = findField(type, name);
        return field == null ? null : field.getAnnotation(annotationType);
    }

    /**
     * Sets the value of the named field of the given object
     * @throws IllegalArgumentException when the object has no such field
     */
    public static void set(final Object object, final String name, final Object value) {
        final Field field = requireField(object.getClass(), name);
        try {
            // A value of the wrong type makes the reflection call throw IllegalArgumentException.
            field.set(object, value);
        } catch (final IllegalAccessException e) {
            throw new IllegalStateException("Cannot write field " + name + " of " + object.getClass().getName(), e);
        }
    }

    private static Field findField(final Class<?> type, final String name) {
        final Map<String, Field> fields = FIELDS.computeIfAbsent(type, t -> new ConcurrentHashMap<>());
        Field field = fields.get(name);
        if (field == null) {
            // The nearest declaration wins: a subclass field hides a same-named field in a
            // superclass.
            for (Class<?> current = type; current != null && field == null; current = current.getSuperclass()) {
                try {
                    field = current.getDeclaredField(name);
                } catch (final NoSuchFieldException e) {
                    // Look in the superclass
                }
            }
            if (field == null) {
                return null;
            }
            field.setAccessible(true);
            // Concurrent callers may both search; each stores the same field, so the duplicate put
            // does no harm.
            fields.put(name, field);
        }
        return field;
    }

    private static Field requireField(final Class<?> type, final String name) {
        final Field field = findField(type, name);
        if (field == null) {
            throw new IllegalArgumentException("No field " + name + " in " + type.getName());
        }
        return field;
    }
}
