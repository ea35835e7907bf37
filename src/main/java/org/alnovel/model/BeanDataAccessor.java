package org.alnovel.model;

import java.io.Serializable;

/**
 * Holds the property values of one {@link Bean}, keyed by property name.
 */
public interface BeanDataAccessor extends Serializable {

    /**
     * Returns the value stored for a property name, or null
     */
    Object get(String name);

    /**
     * Stores the value for a property name
     */
    void set(String name, Object value);
}
