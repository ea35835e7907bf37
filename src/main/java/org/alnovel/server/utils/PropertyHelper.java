package org.alnovel.server.utils;

import com.querydsl.core.types.Path;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import org.alnovel.model.Property;
import org.alnovel.utils.CollectionHelper;

/**
 * Helper classes for entity properties
 */
public class PropertyHelper {

    public static boolean containsName(final String name, final Property<?, ?>... properties) {
        // A null name throws once any property is present, since equals is called on the
        // property's name.
        if (CollectionHelper.isEmpty(properties)) {
            return false;
        }
        for (final Property<?, ?> property : properties) {
            if (property.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the getter method for a given property, if it exists
     */
    public static Method getGetter(final Class<?> clazz, final String name) {
        if (clazz == null || name == null) {
            return null;
        }
        try {
            // Tries "getX" first; an empty name throws inside the try and ends as null.
            return clazz.getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
        } catch (final Exception ignore) {
        }
        // Try with "is"
        try {
            final Method method = clazz.getMethod("is" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
            // Only primitive boolean "is" getters count; a Boolean wrapper is rejected.
            if (method.getReturnType() != boolean.class) {
                return null;
            }
            return method;
        } catch (final Exception e) {
        }
        return null;
    }

    /**
     * Given a getter or setter method, returns the property it relates to
     */
    public static String getPropertyName(final Method method) {
        String altResult;
        final String name = method.getName();
        // A setter needs an uppercase letter after "set", while a getter only needs a longer name,
        // e.g. "getname" gives "name" and a bare "set" throws out of range.
        if ((name.length() > 3 && name.startsWith("get")) || (name.startsWith("set") && Character.isUpperCase(name.charAt(3)))) {
            altResult = name.substring(3);
        } else if (name.length() > 2 && name.startsWith("is") && Character.isUpperCase(name.charAt(2))) {
            altResult = name.substring(2);
        } else {
            throw new IllegalArgumentException("The given method is neither a getter nor a setter: " + method);
        }
        // Lowercases only the first character, e.g. "getURL" gives "uRL".
        return Character.toLowerCase(altResult.charAt(0)) + (altResult.length() == 1 ? "" : altResult.substring(1));
    }

    /**
     * Return the property name from a path, method, etc. The object can be a Property, a Path, a Method, a
     * PropertyDescriptor or whatever. Other stuff is stringified
     */
    public static String getPropertyName(final Object object) {
        if (object instanceof Property) {
            return ((Property<?, ?>) object).getName();
        }
        if (object instanceof Path) {
            return getPropertyName((Path<?>) object);
        }
        if (object instanceof Method) {
            return getPropertyName((Method) object);
        }
        if (object instanceof PropertyDescriptor) {
            return (((PropertyDescriptor) object).getName());
        }
        // Any other object is stringified; null throws NullPointerException.
        return object.toString();
    }

    /**
     * Returns the part of the path after its first dot
     */
    public static String getPropertyName(final Path<?> path) {
        final String pathAsString = path.toString();
        // With no dot, indexOf gives -1 and the whole string is returned, e.g. "user.name" gives
        // "name" and "user" gives "user".
        return pathAsString.substring(pathAsString.indexOf('.') + 1);
    }

}
