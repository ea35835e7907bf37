package org.alnovel.server.utils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Utils to create and fill entities
 * 
 */
public class ClassHelper {

    /**
     * Converts the given object to the given destination class. It uses reflection to describe the source entity and to fill the target
     * entity. This has much more performance impact than direct getters / setters calls, but should suffice for most uses.
     */
    public static <T> T convert(final Object sourceObject, final Class<T> destinationClass) {
        // A null source gives null and no destination is instantiated.
        if (sourceObject == null) {
            return null;
        }
        final T destination = instantiate(destinationClass);
        final Map<String, Object> properties = describe(sourceObject);
        fill(destination, properties);
        return destination;
    }

    /**
     * Returns a map with all the properties and the corresponding values from the object, using Java reflection
     */
    public static Map<String, Object> describe(final Object bean) {
        final Map<String, Object> result = new HashMap<String, Object>();
        if (bean != null) {
            final BeanWrapper wrapper = new BeanWrapperImpl(bean);
            // Get the properties using setters / getters, as that's what the other methods use
            for (final PropertyDescriptor pd : wrapper.getPropertyDescriptors()) {
                // Only properties with both a getter and a setter are described, so every
                // described property can be written back by fill.
                if (pd.getReadMethod() == null || pd.getWriteMethod() == null) {
                    continue;
                }
                final String property = pd.getName();
                try {
                    // A failing getter drops the property, leaving the key absent rather than
                    // mapped to null.
                    final Object value = wrapper.getPropertyValue(property);
                    result.put(property, value);
                } catch (final Exception e) {
                    // Ignore - no matter
                }
            }
            // Get all public fields, unless they are static
            for (final Field field : bean.getClass().getFields()) {
                if (!use(field)) {
                    continue;
                }
                try {
                    final Object value = field.get(bean);
                    result.put(field.getName(), value);
                } catch (final Exception e) {
                    // Ignore - no matter
                }
            }
        }
        return result;
    }

    /**
     * Fill a bean from a map of properties and values
     */
    public static void fill(final Object bean, final Map<String, Object> map) {
        if (bean == null) {
            return;
        }
        final BeanWrapper wrapper = new BeanWrapperImpl(bean);
        for (final Map.Entry<String, Object> entry : map.entrySet()) {
            final String property = entry.getKey();
            final Object value = entry.getValue();
            // A writable bean property takes precedence over a public field of the same name. The
            // field is tried only when there is no setter.
            if (wrapper.isWritableProperty(property)) {
                try {
                    wrapper.setPropertyValue(property, value);
                } catch (final Exception e) {
                    // Fail - no matter
                }
            } else {
                // Try a public field
                try {
                    final Field field = bean.getClass().getField(property);
                    if (use(field)) {
                        // Set failures such as type mismatches are swallowed, so the member keeps
                        // its previous value.
                        field.set(bean, value);
                    }
                } catch (final Exception e) {
                }
            }
        }
    }

    /**
     * Instantiate a bean of the given class. Throws an IllegalStateException if could not instantiate the class, using the public default
     * (without parameters) constructor
     */
    public static <T> T instantiate(final Class<T> destinationClass) {
        try {
            // Class.newInstance rethrows checked exceptions from the constructor without wrapping.
            // Only instantiation and access failures become IllegalStateException.
            return destinationClass.newInstance();
        } catch (final InstantiationException e) {
            throw new IllegalStateException("Could not instantiate bean of class " + destinationClass.getName(), e);
        } catch (final IllegalAccessException e) {
            throw new IllegalStateException("Could not instantiate bean of class " + destinationClass.getName(), e);
        }
    }

    /**
     * Static fields are excluded so copying never changes class-wide state.
     */
    private static boolean use(final Field field) {
        return Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers());
    }
}
