package org.alnovel.impl.utils;

import java.util.function.Function;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;

/**
 * Mapping to convert a bean property into a json property for rest APIs.
 * @see RestBeanPropertyMappingImpl
 */
public interface RestBeanPropertyMapping {

    /**
     * Register a mapping for a property into this class
     * @param property The property to map
     * @param mapper The mapping to transform bean property to json property
     */
    <B extends Bean> void register(Property<?, ? super B> property, Function<B, String> mapper);

    /**
     * Shortcut to register json property name
     * @param property The property to map
     * @param restProperty The json property name
     */
    void register(Property<?, ?> property, String restProperty);

    /**
     * Return the mapped json property for a bean.
     */
    <B extends Bean> String restProperty(Property<?, ? super B> property, B bean);
}
