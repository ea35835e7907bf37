package org.alnovel.impl.utils.conversion;

import com.mysema.commons.lang.CloseableIterator;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.IDate;
import org.alnovel.utils.Page;

/**
 * Interface which handles conversion between objects and VOs
 * 
 */
public interface ConversionHandler {

    /**
     * Clones the given object
     */
    <T> T clone(T object);

    /**
     * Converts the object to the expected type
     */
    <T> T convert(Class<T> expectedType, Object source);

    /**
     * Converts the object to the expected type, excluding the given properties
     */
    <T> T convertExcluding(Class<T> expectedType, Object source, Object... excludingProperties);

    /**
     * Returns a function which converts arbitrary objects to the given {@code toType}
     */
    <T> Function<Object, T> convertingFunction(Class<T> toType, Object... excludingProperties);

    /**
     * Converts the iterator of objects to the expected type
     */
    <T> CloseableIterator<T> convertIterator(final Class<T> expectedType, final CloseableIterator<?> iterator);

    /**
     * Converts the iterator of objects to the expected type
     */
    <T> Iterator<T> convertIterator(Class<T> expectedType, Iterator<?> iterator);

    /**
     * Converts the collection of objects to the expected type
     */
    <T> List<T> convertList(Class<T> expectedType, final Iterable<?> collection);

    /**
     * Converts the collection of objects to the expected type, excluding the given properties
     */
    <T> List<T> convertList(Class<T> expectedType, final Iterable<?> collection, Map<?, ?> excludingProperties);

    /**
     * Converts the collection of objects to the expected type, using a mapping of child class to child class
     */
    <T> List<T> convertList(Map<Class<?>, Class<?>> childrenTypeMapping, final Iterable<?> collection);

    /**
     * Converts the collection of objects to the expected type, using a mapping of child class to child class, excluding the given
     * properties
     */
    <T> List<T> convertList(Map<Class<?>, Class<?>> childrenTypeMapping, final Iterable<?> collection, Map<?, ?> excludingProperties);

    /**
     * Converts the map to the given key/value classes
     */
    <K, V> Map<K, V> convertMap(Class<K> expectedKeyType, Class<V> expectedValueType, final Map<?, ?> source);

    /**
     * Converts the collection of objects to the expected type
     */
    <T> Page<T> convertPage(Class<T> expectedType, final Iterable<?> collection);

    /**
     * Converts the collection of objects to the expected type, using a mapping of child class to child class
     */
    <T> Page<T> convertPage(Map<Class<?>, Class<?>> childrenTypeMapping, final Iterable<?> collection);

    /**
     * Converts the collection of objects to the expected type
     */
    <T> Set<T> convertSet(Class<T> expectedType, final Iterable<?> collection);

    /**
     * Converts the collection of objects to the expected type, excluding the given properties
     */
    <T> Set<T> convertSet(Class<T> expectedType, final Iterable<?> collection, Map<?, ?> excludingProperties);

    /**
     * Converts the collection of objects to the expected type, using a mapping of child class to child class
     */
    <T> Set<T> convertSet(Map<Class<?>, Class<?>> childrenTypeMapping, final Iterable<?> collection);

    /**
     * Converts the collection of objects to the expected type, using a mapping of child class to child class, excluding the given
     * properties
     */
    <T> Set<T> convertSet(Map<Class<?>, Class<?>> childrenTypeMapping, final Iterable<?> collection, Map<?, ?> excludingProperties);

    /**
     * Fills the properties of result with the corresponding ones retrieved from the source
     */
    void fill(Object source, Object result);

    /**
     * Fills the properties of result with the corresponding ones retrieved from the source, excluding the given properties
     */
    void fillExcluding(Object source, Object result, Object... excludingProperties);

    /**
     * Returns the base formatter that can be used to format objects
     */
    FormatterImpl getFormatter();

    /**
     * Converts an IDate to a JDK date.
     */
    Date toDate(IDate date);

    /**
     * Converts a JDK date to a DateTime
     */
    DateTime toDateTime(Date date);
}
