package org.alnovel.utils;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map layered over a base map, which is never modified. Entries put in this map shadow the base
 * entries with the same key; reads fall back to the base map.
 */
public class AggregatedMap<K, V> extends AbstractMap<K, V> {

    private final Map<K, V> base;
    /**
     * Keys put here are also held in the base. Iteration lists base keys in base order, and a
     * shadowed key takes its value from this map.
     */
    private final Map<K, V> own = new HashMap<K, V>();

    public AggregatedMap(final Map<K, V> base) {
        this.base = base;
    }

    @Override
    public boolean containsKey(final Object key) {
        // A null base behaves as an empty map.
        return own.containsKey(key) || base != null && base.containsKey(key);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                // Each iteration and each size call builds a fresh merged copy. That costs the
                // size of both maps, and puts made during iteration aren't seen by it.
                final Iterator<Map.Entry<K, V>> it = merged().entrySet().iterator();
                return new Iterator<Map.Entry<K, V>>() {
                    private Map.Entry<K, V> current;

                    @Override
                    public boolean hasNext() {
                        return it.hasNext();
                    }

                    @Override
                    public Map.Entry<K, V> next() {
                        current = it.next();
                        return current;
                    }

                    @Override
                    public void remove() {
                        // Only the own entry is removed. A base entry with the same key stays, and
                        // the next iteration shows it again.
                        it.remove();
                        own.remove(current.getKey());
                    }
                };
            }

            @Override
            public int size() {
                return merged().size();
            }
        };
    }

    @Override
    public V get(final Object key) {
        // This tests containsKey rather than checking for null, so a key put with a null value
        // still shadows its base value.
        if (own.containsKey(key)) {
            return own.get(key);
        }
        return base == null ? null : base.get(key);
    }

    @Override
    public V put(final K key, final V value) {
        // The returned old value may come from the base map, although the base itself is never
        // changed.
        final V old = get(key);
        own.put(key, value);
        return old;
    }

    /**
     * Only entries of this map can be removed; a base entry with the same key shows again.
     */
    @Override
    public V remove(final Object key) {
        return own.remove(key);
    }

    private Map<K, V> merged() {
        final Map<K, V> result = new LinkedHashMap<K, V>();
        if (base != null) {
            result.putAll(base);
        }
        result.putAll(own);
        return result;
    }
}
