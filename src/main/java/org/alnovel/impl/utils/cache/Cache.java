package org.alnovel.impl.utils.cache;

import java.io.Serializable;
import java.util.concurrent.Callable;

/**
 * Can be used with multiple cache implementations
 * 
 */
public interface Cache<K extends Serializable, V extends Serializable> {

    /**
     * Removes all entries from the cache
     */
    void clear();

    /**
     * Callback method for destroying this cache. If possible, the cache should be disposed, maybe flushed before disposal, and not used anymore
     */
    void destroy();

    /**
     * Removes from the cache the values for the given keys
     */
    void evict(final Iterable<K> keys);

    /**
     * 
     * Obtains the bound value for the given key from the cache. If it was not yet cached, the {@link Callable#call()} method will be called and its result cached and
     * returned.
     * 
     * @param key
     *            The key
     * @param producer
     *            Produces the values to be cached.
     * @return The cached value, or the produced value
     */
    V get(final K key, final Callable<V> producer);

    /**
     * Returns the type
     */
    CacheType<K, V> getType();
}
