/*
 * Resolves bean property names from several representations and maps property names to getter
 * methods. The Object overload of getPropertyName checks the runtime type and hands Property,
 * Path, Method or PropertyDescriptor values to the matching logic, falling back to toString.
 * contains uses that overload to compare one property against a mixed list by name. getGetter
 * finds a method reflectively on a class, while getGetterName and getGetterNames build get/is
 * names from querydsl paths alone.
 */
package org.alnovel.server.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.Property;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class PropertyHelper {

    /**
     * Matching is by name, not identity: each candidate is reduced through
     * getPropertyName(Object), so a Path "book.title" and a Property named "title" count as equal.
     */
    public static boolean contains(final Object property, final Object... properties) {
        if (property == null || CollectionHelper.isEmpty(properties)) {
            return false;
        }
        String name = getPropertyName(property);
        if (name == null) {
            return false;
        }
        for (Object current : properties) {
            String currentName = getPropertyName(current);
            if (name.equals(currentName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsName(final String name, final Property<?, ?>... properties) {
        if (CollectionHelper.isEmpty(properties)) {
            return false;
        }
        for (Property<?, ?> property : properties) {
            if (property.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the getter method for the given property, or null if it's not found.
     */
    public static Method getGetter(final Class<?> clazz, final String name) {
        if (clazz == null || name == null) {
            return null;
        }
        try {
            // Tries "get" plus the capitalized name first, so "title" looks for getTitle. Any
            // failure, including the charAt error on an empty name, falls through to the "is"
            // form.
            return clazz.getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
        } catch (Exception e) {
            // Maybe it's a boolean property
            try {
                Method method = clazz.getMethod("is" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
                // Only a primitive boolean return is accepted for the "is" form, so a method
                // returning the Boolean wrapper yields null.
                if (method.getReturnType() != Boolean.TYPE) {
                    return null;
                }
                return method;
            } catch (Exception e0) {
                return null;
            }
        }
    }

    /**
     * Returns the getter name for the given property
     */
    public static String getGetterName(final Path<?> path) {
        String property = getPropertyName(path);
        // Boolean paths get the "is" prefix, the same form getGetter falls back to.
        if (path instanceof BooleanPath) {
            return "is" + StringHelper.capitalizeFirst(property);
        }
        return "get" + StringHelper.capitalizeFirst(property);
    }

    public static List<String> getGetterNames(final Path<?>... paths) {
        return CollectionHelper.asStream(paths).map(PropertyHelper::getGetterName).collect(Collectors.toList());
    }

    public static String getPropertyName(final Method method) {
        String name = method.getName();
        String propertyName;
        // Strips the accessor prefix, so "getTitle" and "setTitle" leave "Title" and "isActive"
        // leaves "Active"; any other method name is rejected.
        if ((name.length() > 3 && name.startsWith("get")) ||
                name.startsWith("set") && Character.isUpperCase(name.charAt(3))) {
            propertyName = name.substring(3);
        } else if (name.length() > 2 && name.startsWith("is") && Character.isUpperCase(name.charAt(2))) {
            propertyName = name.substring(2);
        } else {
            throw new IllegalArgumentException("The given method is neither a getter nor a setter: " + method);
        }
        // Only the first character is lowercased, so "Title" becomes "title" and a one-letter rest
        // such as "X" becomes "x".
        return Character.toLowerCase(propertyName.charAt(0)) + (propertyName.length() == 1 ? "" : propertyName.substring(1));
    }

    public static String getPropertyName(final Object object) {
        // Any other type, such as a plain String, is taken by its toString, so a name given as
        // text is used as is.
        if (object instanceof Property) {
            return ((Property) object).getName();
        } else if (object instanceof Path) {
            return getPropertyName((Path<?>) object);
        } else if (object instanceof Method) {
            return getPropertyName((Method) object);
        } else if (object instanceof PropertyDescriptor) {
            return ((PropertyDescriptor) object).getName();
        } else {
            return object.toString();
        }
    }

    /**
     * Returns the result of the {@linkplain Path#toString()} excluding the first part, representing the root alias.
     */
    public static String getPropertyName(final Path<?> path) {
        // Drops everything up to the first dot, so "book.author.name" gives "author.name". With no
        // dot, indexOf returns -1 and the whole string is kept.
        String pathAsString = path.toString();
        return pathAsString.substring(pathAsString.indexOf('.') + 1);
    }
}
