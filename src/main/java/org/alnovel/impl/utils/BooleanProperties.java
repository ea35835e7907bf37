package org.alnovel.impl.utils;

import com.querydsl.core.types.Path;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.alnovel.model.Property;
import org.alnovel.server.utils.PropertyHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * A set of property names with boolean value true
 */
public class BooleanProperties implements Serializable, Cloneable {
    /**
     * Serial version of this class; changing it breaks reading instances serialized under the
     * current value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Written in place of the shared empty instance. readResolve swaps it back, so deserializing
     * yields the same EMPTY object.
     */
    private static class EmptyBooleanPropertiesHolder implements Serializable {
        private static final EmptyBooleanPropertiesHolder INSTANCE = new EmptyBooleanPropertiesHolder();
        public Object readResolve() {
            return BooleanProperties.empty();
        }
    }
    /**
     * The empty set
     */
    private static final BooleanProperties EMPTY = new BooleanProperties() {
        private static final long serialVersionUID = 1L;
        {
            // The backing set is made read-only, so set or clear on the shared empty instance
            // throws UnsupportedOperationException rather than changing it for every caller.
            set = Collections.unmodifiableSet(set);
        }
        // Writes the holder instead of this anonymous subclass, so readers resolve back to the
        // single EMPTY.
        public Object writeReplace() {
            return EmptyBooleanPropertiesHolder.INSTANCE;
        }
    };

    public static BooleanProperties empty() {
        return EMPTY;
    }

    /**
     * Obtain the value of the map, ensuring it's not null
     */
    public static BooleanProperties from(final Map<?, BooleanProperties> map,
            final Object key) {
        // A null map, a missing key or a null value all give the read-only EMPTY, so callers must
        // not modify the result.
        BooleanProperties booleanProperties = map == null ? null
                : map.get(key);
        if (booleanProperties == null) {
            booleanProperties = EMPTY;
        }
        return booleanProperties;
    }

    protected Set<String> set = new HashSet<String>();

    /**
     * Clear all values
     */
    public void clear() {
        set.clear();
    }

    /**
     * Clear a single value
     */
    public void clear(final Path<Boolean> path) {
        set.remove(PropertyHelper.getPropertyName(path));
    }

    /**
     * Clear a single value
     */
    public void clear(final Property<Boolean, ?> property) {
        set.remove(property.getName());
    }

    @Override
    public BooleanProperties clone() {
        // Copies the names into a fresh mutable set, so cloning EMPTY yields a modifiable
        // instance.
        final BooleanProperties result = new BooleanProperties();
        result.set = new HashSet<String>(set);
        return result;
    }

    /**
     * Sets each named property to true on the given object. A name the bean lacks or cannot write
     * makes the bean wrapper throw.
     */
    public void fill(final Object object) {
        final BeanWrapper bean = new BeanWrapperImpl(object);
        doFill(bean);
    }

    /**
     * Obtain the set of property names marked with original value true
     */
    public Set<String> getProperties() {
        // Returns the live set, not a copy. Changes through it alter this instance, and on EMPTY
        // they throw.
        return set;
    }

    /**
     * Instantiate a bean with all the properties set as true
     */
    @SuppressWarnings("unchecked")
    public <T> T instantiate(final Class<T> type) {
        // The type needs a no-arg constructor for the wrapper to instantiate it.
        final BeanWrapper bean = new BeanWrapperImpl(type);
        doFill(bean);
        return (T) bean.getWrappedInstance();
    }

    /**
     * Checks if a single property was set
     */
    public boolean isSet(final Path<Boolean> path) {
        return set.contains(PropertyHelper.getPropertyName(path));
    }

    /**
     * Checks if a single property was set
     */
    public boolean isSet(final Property<Boolean, ?> property) {
        return set.contains(property.getName());
    }

    /**
     * Set a property as having original value true
     */
    public void set(final Path<Boolean> path) {
        set.add(PropertyHelper.getPropertyName(path));
    }

    /**
     * Set a property as having original value true
     */
    public void set(final Property<Boolean, ?> property) {
        set.add(property.getName());
    }

    @Override
    public String toString() {
        return set.toString();
    }

    /**
     * Only writes true. Properties not in the set keep whatever value the bean already has.
     */
    private void doFill(final BeanWrapper bean) {
        for (final String property : set) {
            bean.setPropertyValue(property, true);
        }
    }
}
