/*
 * Stores a boolean properties holder as its wrapped map and key property name, and on unwrap
 * builds a new BooleanPropertiesHolderImpl from them.
 */
package org.alnovel.impl.utils.cache;

import java.util.Map;

import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.springframework.context.ApplicationContext;

/**
 * Value wrapping a {@link BooleanPropertiesHolder} for cache purposes
 */
public class BooleanPropertiesHolderCacheValue extends AccessorCacheValue {
    private static final long serialVersionUID = 1L;
    private AccessorCacheValue booleansMap;
    private String keyPropertyName;

    public BooleanPropertiesHolderCacheValue(final BooleanPropertiesHolder<?> holder) {
        // The holder must be a BooleanPropertiesHolderImpl, since only that class exposes the key
        // property name. Any other implementation makes this cast throw a ClassCastException.
        final BooleanPropertiesHolderImpl<?> impl = (BooleanPropertiesHolderImpl<?>) holder;
        this.booleansMap = AccessorCacheValue.create(holder.getBooleansMap());
        this.keyPropertyName = impl.getKeyPropertyName();
    }

    @Override
    public String toString() {
        return new StringBuilder("BooleanPropertiesHolderCacheValue [keyPropertyName=").append(keyPropertyName).append(", booleansMap=").append(booleansMap).append("]").toString();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object unwrap(final ApplicationContext applicationContext) {
        // The map is unwrapped through the application context first, so its entries come back as
        // live objects before the new holder is built.
        final Map<Object, BooleanProperties> map = (Map<Object, BooleanProperties>) booleansMap.unwrap(applicationContext);
        return new BooleanPropertiesHolderImpl<>(map, keyPropertyName);
    }

}
