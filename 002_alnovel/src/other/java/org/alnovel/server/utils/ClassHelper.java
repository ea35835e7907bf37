package org.alnovel.server.utils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Helper methods for dealing with classes
 */
public class ClassHelper {

    /**
     * Converts an object to a specified type. This is like a "manual" cast
     */
    @SuppressWarnings("unchecked")
    public static <T> T convert(final Object from, final Class<T> to) {
        // A null source gives null without instantiating the target type.
        if (from == null) {
            return null;
        }
        T instance = instantiate(to);
        Map<String, Object> map = describe(from);
        fill(instance, map);
        return instance;
    }

    /**
     * Retrieve the public properties of an object as a map
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> describe(final Object object) {
        // Common case
        if (object instanceof Map) {
            // A map input is returned as is, not copied, so changes to the result write through to
            // the caller's map.
            return (Map<String, Object>) object;
        }
        final Map<String, Object> result = new HashMap<String, Object>();
        if (object != null) {
            BeanWrapper wrapper = new BeanWrapperImpl(object);
            // Each getter
            for (PropertyDescriptor pd : wrapper.getPropertyDescriptors()) {
                // Only read-write properties are described, so convert can hand each key back to a
                // setter in fill.
                if (pd.getReadMethod() == null || pd.getWriteMethod() == null) {
                    continue;
                }
                String key = pd.getName();
                // A getter that throws leaves its key out of the map instead of failing the whole
                // description.
                try {
                    result.put(key, wrapper.getPropertyValue(key));
                } catch (Exception e) {
                    // Ignore
                }
            }
            // Each field
            for (Field field : object.getClass().getFields()) {
                // Public instance fields are added after the getters, so a field named like a
                // property overwrites the getter's value.
                if (use(field)) {
                    try {
                        result.put(field.getName(), field.get(object));
                    } catch (Exception e) {
                        // Ignore
                    }
                }
            }
        }
        return result;
    }

    /**
     * Fills an instance of an object with properties from a map
     */
    @SuppressWarnings("unchecked")
    public static void fill(final Object instance, final Map<String, Object> map) {
        if (instance == null) {
            return;
        }
        // Bean targets are set through their declared property map; keys with no matching property
        // are skipped.
        if (instance instanceof Bean) {
            // Common case
            Bean bean = (Bean) instance;
            Map<String, Property<?, ?>> propertyMap = bean.propertyMap();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Property<?, ?> property = propertyMap.get(entry.getKey());
                if (property != null) {
                    // Values are coerced to the property's declared type before being set, so map
                    // values of another type can still be assigned.
                    Object propertyValue = CoercionHelper.coerce((Class<Object>) property.getType(), entry.getValue());
                    ((Bean) instance).set(property, propertyValue);
                }
            }
        } else if (instance instanceof Map<?, ?>) {
            // Fill a map with the original values
            Map<String, Object> target = (Map<String, Object>) instance;
            // Map targets receive the values uncoerced, and existing keys are overwritten.
            target.putAll(map);
        } else {
            // Fill for any other type of bean
            BeanWrapper wrapper = new BeanWrapperImpl(instance);
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String property = entry.getKey();
                Object value = entry.getValue();
                // A key that is not a writable bean property falls back to a public instance field
                // of the same name.
                if (wrapper.isWritableProperty(property)) {
                    try {
                        // A coercion or setter failure drops only that entry; the remaining
                        // entries are still applied.
                        value = CoercionHelper.coerce(wrapper.getPropertyType(property), value);
                        wrapper.setPropertyValue(property, value);
                    } catch (Exception e) {
                        // Ignore
                    }
                } else {
                    // Try to inject a public field with that name
                    try {
                        Field field = instance.getClass().getField(property);
                        if (use(field)) {
                            value = CoercionHelper.coerce(field.getType(), value);
                            field.set(instance, value);
                        }
                    } catch (Exception e) {
                        // Ignore
                    }
                }
            }
        }
    }

    /**
     * Instantiates an object with the default constructor
     */
    public static <T> T instantiate(final Class<T> clazz) {
        try {
            // The class needs an accessible no-arg constructor; any failure is rethrown unchecked
            // with the class name.
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Could not instantiate bean of class " + clazz.getName(), e);
        }
    }

    /**
     * Returns true if the specified field should be included when converting an object to a map
     */
    private static boolean use(final Field field) {
        return Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers());
    }

}
