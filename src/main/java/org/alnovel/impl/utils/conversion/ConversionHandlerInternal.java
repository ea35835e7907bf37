package org.alnovel.impl.utils.conversion;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.impl.InvocationContext;

/**
 * Internal methods of the {@link ConversionHandler}
 * 
 */
public interface ConversionHandlerInternal extends ConversionHandler {

    /**
     * Converts the object to the expected type
     */
    <T> T convert(Class<T> expectedType, Object source, Object[] excludingProperties, InvocationContext.ConversionContext context);

    /**
     * Converts the collection of objects to the expected type, using a mapping of child class to child class, excluding the given
     * properties
     * 
     */
    <T> List<T> convertList(Map<Class<?>, Class<?>> childrenTypeMapping, final Iterable<?> collection, final Map<?, ?> excludingProperties,
            InvocationContext.ConversionContext context);

    /**
     * Converts the map to the given key/value classes
     */
    <K, V> Map<K, V> convertMap(Class<K> expectedKeyType, Class<V> expectedValueType, final Map<?, ?> source,
            InvocationContext.ConversionContext context);

    /**
     * Converts the collection of objects to the expected type, using a mapping of child class to child class, excluding the given
     * properties
     */
    <T> Set<T> convertSet(Map<Class<?>, Class<?>> childrenTypeMapping, final Iterable<?> collection, Map<?, ?> excludingProperties,
            InvocationContext.ConversionContext context);

    /**
     * Fills the properties of result with the corresponding ones retrieved from the source, excluding the given properties
     */
    void fill(Object source, Object result, final Object[] excludingProperties, InvocationContext.ConversionContext context);

}
