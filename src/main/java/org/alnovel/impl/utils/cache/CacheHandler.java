package org.alnovel.impl.utils.cache;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeMap;

/**
 * Evictions and clears are scheduled on the current invocation and applied later, through apply,
 * as one ordered batch.
 */
public interface CacheHandler {

    /**
     * Applies the given operations to the caches. This should be done in the order of the entries
     */
    void apply(TreeMap<CacheType<? extends Serializable, ? extends Serializable>, CacheOperation> operations);

    /**
     * Returns the cache for the given type, initializing it if needed
     */
    <K extends Serializable, V extends Serializable> Cache<K, V> getCache(CacheType<K, V> type);

    /**
     * Returns the cache for the given type, or null if it was not initialized yet
     */
    <K extends Serializable, V extends Serializable> Cache<K, V> getCacheIfInitialized(final CacheType<K, V> type);

    /**
     * Returns the single local cache instance
     */
    com.google.common.cache.Cache<Object, Object> getLocalCache();

    /**
     * Schedule to clear all elements from the given cache
     */
    <K extends Serializable, V extends Serializable> void scheduleClear(final CacheType<K, V> type);

    /**
     * Schedule to evict the given key for the given cache
     */
    <K extends Serializable, V extends Serializable> void scheduleEvict(final CacheType<K, V> type, final K key);

    /**
     * Schedule to evict the given keys for the given cache
     */
    <K extends Serializable, V extends Serializable> void scheduleEvict(final CacheType<K, V> type, final Set<K> keys);

}
