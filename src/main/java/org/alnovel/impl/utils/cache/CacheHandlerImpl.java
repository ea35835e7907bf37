/*
 * Keeps one cache per cache type, created on first use by the subclass's initCache, plus a single
 * Guava local cache built when the bean is initialized. Clear and evict requests are not applied
 * at once: the schedule methods record them on the current InvocationContext, and apply later runs
 * the collected operations against the caches. AbstractCache.get reads the skip flag to bypass
 * every cache.
 */
package org.alnovel.impl.utils.cache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheBuilderSpec;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.alnovel.impl.InvocationContext;
import org.alnovel.server.utils.AlnovelProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class CacheHandlerImpl implements CacheHandlerImplementor {

    private static final Logger STATS_LOG = LoggerFactory.getLogger("org.alnovel.impl.utils.cache.statistics");
    public static final String LOCAL_CACHE = "local";
    @Autowired
    private AlnovelProperties alnovelProperties;

    private boolean skipCache;

    /**
     * A concurrent map, so getCache can be called from several threads. Entries are removed only
     * by destroy.
     */
    private ConcurrentMap<CacheType<?, ?>, Cache<?, ?>> caches = new ConcurrentHashMap<CacheType<?, ?>, Cache<?, ?>>();
    private com.google.common.cache.Cache<Object, Object> localCache;

    @Override
    public void apply(final TreeMap<CacheType<?, ?>, CacheOperation> operations) {
        // Entries run in the TreeMap's key order. Only caches that already exist are looked up,
        // and CacheOperation.run ignores a null cache, so an operation on a cache that was never
        // initialized does nothing and no cache is created just to clear it.
        operations.entrySet().stream().forEachOrdered(e -> {
            final Cache<? extends Serializable, ? extends Serializable> cache = getCacheIfInitialized(e.getKey());
            e.getValue().run(cache);
        });
    }

    @PreDestroy
    public void destroy() {
        // Failures are ignored so that every cache still gets its destroy call. If initialize
        // never ran, the null local cache throws here, and that is ignored too.
        try {
            localCache.invalidateAll();
            localCache.cleanUp();
        } catch (final Exception e) {
            // OK
        }
        for (final Cache<?, ?> cache : caches.values()) {
            try {
                cache.destroy();
            } catch (final Exception e) {
                // OK
            }
        }
        caches.clear();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <K extends Serializable, V extends Serializable> Cache<K, V> getCache(final CacheType<K, V> type) {
        Cache<?, ?> cache = caches.get(type);
        if (cache == null) {
            // Two threads may both build a cache for the same type. putIfAbsent keeps whichever
            // was stored first, and the other thread returns that one and discards its own.
            final Cache<K, V> newCache = initCache(type);
            cache = caches.putIfAbsent(type, newCache);
            if (cache == null) {
                cache = newCache;
            }
        }
        return (Cache<K, V>) cache;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <K extends Serializable, V extends Serializable> Cache<K, V> getCacheIfInitialized(final CacheType<K, V> type) {
        return (Cache<K, V>) caches.get(type);
    }

    @Override
    public com.google.common.cache.Cache<Object, Object> getLocalCache() {
        return localCache;
    }

    @PostConstruct
    public void initialize() {
        localCache = createGuavaCache(LOCAL_CACHE);
    }

    @Override
    public boolean isSkipCache() {
        return skipCache;
    }

    @Override
    public <K extends Serializable, V extends Serializable> void scheduleClear(final CacheType<K, V> type) {
        // The clear is only recorded on the invocation context returned by ensure, and apply
        // carries it out later.
        InvocationContext.ensure().clearCache(type);
    }

    @Override
    public <K extends Serializable, V extends Serializable> void scheduleEvict(final CacheType<K, V> type, final K key) {
        InvocationContext.ensure().evictCacheKeys(type, Collections.singleton(key));
    }

    @Override
    public <K extends Serializable, V extends Serializable> void scheduleEvict(final CacheType<K, V> type, final Set<K> keys) {
        InvocationContext.ensure().evictCacheKeys(type, keys);
    }

    @Override
    public void setSkipCache(final boolean skipCache) {
        this.skipCache = skipCache;
    }

    protected <V, K> com.google.common.cache.Cache<K, V> createGuavaCache(final String name) {
        // Size and expiry settings are read from the alnovel properties under the given name.
        final CacheBuilderSpec spec = alnovelProperties.getCacheSpec(name);
        final CacheBuilder<Object, Object> cacheBuilder = CacheBuilder.from(spec);
        // Hit and miss statistics are recorded only when the statistics logger is at debug level.
        if (STATS_LOG.isDebugEnabled()) {
            cacheBuilder.recordStats();
        }
        return cacheBuilder.build();
    }

    protected abstract <K extends Serializable, V extends Serializable> Cache<K, V> initCache(CacheType<K, V> type);

}
