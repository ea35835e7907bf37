package org.alnovel.model;

import java.util.Map;

/**
 * A property holding a {@link Map}
 *
 * @param <K> The key type
 * @param <V> The value type
 * @param <B> The bean type
 */
public class MapProperty<K, V, B> extends Property<Map<K, V>, B> {

    private static final long serialVersionUID = 1L;

    private Class<K> keyType;

    public MapProperty(final String name, final Class<K> keyType, final Class<V> valueType, final Class<B> beanType) {
        // The value type goes in the element type slot, and getValueType reads it back.
        super(name, Map.class, valueType, beanType, null, null);
        // Kept here because Property holds only one element type.
        this.keyType = keyType;
    }

    protected MapProperty() {
    }

    public Class<K> getKeyType() {
        return keyType;
    }

    @SuppressWarnings("unchecked")
    public Class<V> getValueType() {
        return (Class<V>) getElementType();
    }
}
