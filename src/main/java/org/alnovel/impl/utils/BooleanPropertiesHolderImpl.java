/*
 * Maps keys to BooleanProperties and answers which keys have a given boolean property set to true.
 * It can also expose each entry as a flat map from property name to value. entries(), keys() and
 * values() return views of booleansMap itself, so removing through them or through remove()
 * changes this holder. Each iterated map stores the entry's key under keyPropertyName, next to one
 * true value per set property. clone copies the map and every BooleanProperties in it, so the copy
 * can be changed without touching this holder.
 */
package org.alnovel.impl.utils;

import com.querydsl.core.types.Path;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections15.Transformer;
import org.apache.commons.collections15.iterators.TransformIterator;

public class BooleanPropertiesHolderImpl<K> implements
        BooleanPropertiesHolder<K>, Iterable<Map<String, Object>>, Cloneable {

    /**
     * Shared by every caller of empty() whatever its key type; it is backed by
     * Collections.emptyMap, so it has no entries.
     */
    private static final BooleanPropertiesHolderImpl<?> EMPTY = new BooleanPropertiesHolderImpl<Object>();

    /**
     * The unchecked cast is sound only because the shared instance holds no keys of any type.
     */
    public static <T> BooleanPropertiesHolderImpl<T> empty() {
        return (BooleanPropertiesHolderImpl<T>) EMPTY;
    }

    private Map<K, BooleanProperties> booleansMap;
    private String keyPropertyName;

    public BooleanPropertiesHolderImpl() {
        this(Collections.<K, BooleanProperties> emptyMap(), null);
    }

    /**
     * The map is kept as given, not copied, so later changes by the caller show through this
     * holder and changes here reach the caller's map.
     */
    public BooleanPropertiesHolderImpl(
            Map<K, BooleanProperties> booleansMap, String keyPropertyName) {
        this.booleansMap = booleansMap;
        this.keyPropertyName = keyPropertyName;
    }

    @Override
    public BooleanPropertiesHolder<K> clone() {
        // Deep copy: for a map {7 -> [visible]}, the copy gets its own set [visible] for key 7, so
        // set() on the copy leaves the original unchanged.
        Map<K, BooleanProperties> booleanProperties = new HashMap<K, BooleanProperties>();
        for (Map.Entry<K, BooleanProperties> entry : booleansMap.entrySet()) {
            booleanProperties.put(entry.getKey(), entry.getValue().clone());
        }
        return new BooleanPropertiesHolderImpl<K>(booleanProperties,
                keyPropertyName);
    }

    @Override
    public boolean containsKey(K key) {
        return booleansMap.containsKey(key);
    }

    @Override
    public Set<Map.Entry<K, BooleanProperties>> entries() {
        return booleansMap.entrySet();
    }

    @Override
    public BooleanProperties get(K key) {
        BooleanProperties properties = booleansMap.get(key);
        // A missing key yields the shared empty BooleanProperties instead of null, so callers can
        // chain isSet directly.
        return properties == null ? BooleanProperties.empty() : properties;
    }

    @Override
    public Map<K, BooleanProperties> getBooleansMap() {
        return booleansMap;
    }

    public String getKeyPropertyName() {
        return keyPropertyName;
    }

    @Override
    public boolean isAnyKeySet(Path<Boolean> property) {
        // Stops at the first entry where the property is set; an empty map gives false.
        for (Map.Entry<K, BooleanProperties> entry : entries()) {
            if (entry.getValue().isSet(property)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSet(K key, Path<Boolean> property) {
        BooleanProperties booleanProperties = get(key);
        if (booleanProperties == null) {
            return false;
        }
        return booleanProperties.isSet(property);
    }

    @Override
    public Iterator<Map<String, Object>> iterator() {
        // Each map is built lazily as the iterator advances. For key 42 with [visible, enabled]
        // and keyPropertyName "user", the result is {user=42, visible=true, enabled=true}. A
        // property named like keyPropertyName replaces the key, since it is put afterwards.
        return new TransformIterator<>(booleansMap.entrySet().iterator(),
                new Transformer<Map.Entry<K, BooleanProperties>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> transform(Map.Entry<K, BooleanProperties> mapEntry) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put(keyPropertyName, mapEntry.getKey());
                        for (String p : mapEntry.getValue().getProperties()) {
                            map.put(p, true);
                        }
                        return map;
                    }
                });
    }

    @Override
    public Set<K> keys() {
        return booleansMap.keySet();
    }

    public Set<K> keys(Path<Boolean> property) {
        return booleansMap.keySet();
    }

    @Override
    public Set<K> keysSet(Path<Boolean> property) {
        // Returns a new set that is independent of booleansMap; it is empty when no key has the
        // property.
        Set<K> keys = new HashSet<K>();
        for (Map.Entry<K, BooleanProperties> entry : entries()) {
            if (entry.getValue().isSet(property)) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    @Override
    public Set<K> keysSet(final Set<Path<Boolean>> anyOfProperties) {
        Set<K> keys = new HashSet<K>();
        for (Map.Entry<K, BooleanProperties> entry : entries()) {
            // A key is kept when at least one of the paths is set for it; an empty anyOfProperties
            // matches no key.
            if (anyOfProperties.stream().anyMatch(
                    (path) -> entry.getValue().isSet(path))) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    @Override
    public void remove(K user) {
        booleansMap.remove(user);
    }

    @Override
    public Collection<BooleanProperties> values() {
        return booleansMap.values();
    }

}
