package org.alnovel.impl.utils;

import com.querydsl.core.types.Path;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A holder of {@link BooleanProperties} per key
 */
public interface BooleanPropertiesHolder<K> {
    boolean containsKey(K key);

    Set<Map.Entry<K, BooleanProperties>> entries();

    BooleanProperties get(K key);

    Map<K, BooleanProperties> getBooleansMap();

    /**
     * True when at least one key has the property set.
     */
    boolean isAnyKeySet(Path<Boolean> property);

    boolean isSet(K key, Path<Boolean> property);

    /**
     * Get the "main" keys of this set, used by any operation on the properties map
     */
    Set<K> keys();

    /**
     * Get the keys where the given property is set to true
     */
    Set<K> keysSet(Path<Boolean> property);

    /**
     * Keys whose properties hold at least one of the given paths.
     */
    Set<K> keysSet(final Set<Path<Boolean>> anyOfProperties);

    void remove(K key);

    Collection<BooleanProperties> values();

}
