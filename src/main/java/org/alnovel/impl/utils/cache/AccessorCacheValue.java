/*
 * Turns arbitrary values into a tree of serializable wrappers for storage in caches. create
 * chooses the wrapper for each value and recurses into maps and collections, and reading a value
 * back goes through each wrapper's unwrap with the application context.
 */
package org.alnovel.impl.utils.cache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.Embeddable;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.WrappedObject;
import org.alnovel.model.Bean;

/**
 * Base class for serializable wrappers of cached values, which are unwrapped when read back from the cache.
 */
public abstract class AccessorCacheValue implements Serializable, WrappedObject {

    private static final long serialVersionUID = 1L;

    public static CollectionAccessorCacheValue create(final Collection<?> collection) {
        // The cast holds because create turns any Collection that is not also a wrapper, entity or
        // bean into a CollectionAccessorCacheValue. The map overload relies on the same rule for
        // maps.
        return (CollectionAccessorCacheValue) create((Object) collection);
    }

    public static MapAccessorCacheValue create(final Map<?, ?> map) {
        return (MapAccessorCacheValue) create((Object) map);
    }

    /**
     * Creates the proper {@link AccessorCacheValue} instance for the given value
     */
    public static AccessorCacheValue create(final Object value) {
        // Process to the right type
        AccessorCacheValue target;
        // The checks run in order, so earlier kinds win: entities are matched before beans, and
        // Set before Collection.
        if (value == null) {
            target = ScalarAccessorCacheValue.forNull();
        } else if (value instanceof AccessorCacheValue) {
            target = (AccessorCacheValue) value;
        } else if (value instanceof SimpleEntity) {
            final SimpleEntity entity = (SimpleEntity) value;
            // A persistent entity is stored only as its class and id. An unsaved entity has no id
            // and is wrapped whole as a scalar.
            if (entity.isPersistent()) {
                target = new EntityAccessorCacheValue(entity.getClass(), entity.getId());
            } else {
                target = new ScalarAccessorCacheValue(value);
            }
        } else if (value instanceof Bean) {
            target = new BeanAccessorCacheValue((Bean) value);
        } else if (value instanceof Map) {
            final Map<?, ?> map = (Map<?, ?>) value;
            final Map<AccessorCacheValue, AccessorCacheValue> cacheMap = new HashMap<AccessorCacheValue, AccessorCacheValue>(map.size());
            for (final Map.Entry<?, ?> entry : map.entrySet()) {
                // Keys and values are wrapped recursively, so nested entities, beans and
                // collections inside the map get their own wrappers.
                cacheMap.put(create(entry.getKey()), create(entry.getValue()));
            }
            target = new MapAccessorCacheValue(cacheMap);
        } else if (value instanceof Set) {
            // Sets are rebuilt as a HashSet of wrappers. Other collections become an ArrayList,
            // which keeps the input's iteration order.
            target = createCollection((Collection<?>) value, new HashSet<AccessorCacheValue>());
        } else if (value instanceof Collection) {
            target = createCollection((Collection<?>) value, new ArrayList<AccessorCacheValue>());
        } else if (value instanceof BooleanPropertiesHolder) {
            final BooleanPropertiesHolder<?> holder = (BooleanPropertiesHolder<?>) value;
            target = new BooleanPropertiesHolderCacheValue(holder);
        } else if (value.getClass().isAnnotationPresent(Embeddable.class)) {
            target = new EmbeddableAccessorCacheValue(value);
        } else {
            // Anything else, such as strings and numbers, is wrapped as a plain scalar.
            target = new ScalarAccessorCacheValue(value);
        }
        return target;
    }

    private static CollectionAccessorCacheValue createCollection(final Collection<?> input, final Collection<AccessorCacheValue> collection) {
        for (final Object value : input) {
            collection.add(create(value));
        }
        return new CollectionAccessorCacheValue(collection);
    }

}
