/*
 * Base for cache implementations. get decides whether to bypass the cache and otherwise delegates
 * to the subclass's doGet, which looks up the key or stores the producer's value. Subclasses
 * supply contains, doGet, clear and evict.
 */
package org.alnovel.impl.utils.cache;

import java.io.Serializable;
import java.util.concurrent.Callable;

import org.alnovel.impl.InvocationContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractCache<K extends Serializable, V extends Serializable> implements Cache<K, V> {

    protected static final Logger LOG = LoggerFactory.getLogger(AbstractCache.class);
    protected final CacheType<K, V> type;
    protected final CacheHandlerImplementor cacheHandler;

    public AbstractCache(final CacheHandlerImplementor cacheHandler, final CacheType<K, V> type) {
        this.type = type;
        this.cacheHandler = cacheHandler;
    }

    @Override
    public void destroy() {
    }

    @Override
    public final V get(final K key, final Callable<V> producer) {
        // The cache is bypassed when the handler's skip flag is set, or when the current
        // invocation has already evicted this key for this cache type. A value invalidated within
        // the invocation is then recomputed instead of read back, and bypassed values are not
        // stored.
        boolean skipCache = cacheHandler.isSkipCache();
        if (!skipCache) {
            final InvocationContext invocationContext = InvocationContext.get();
            skipCache = invocationContext != null && invocationContext.isEvicted(getType(), key);
        }
        if (skipCache) {
            try {
                // Any exception from the producer, checked or not, is rethrown wrapped in an
                // IllegalStateException.
                return producer.call();
            } catch (final Exception e) {
                throw new IllegalStateException("Error while producing a cache value", e);
            }
        }

        if (LOG.isDebugEnabled()) {
            // contains is called first only when debug logging is on, adding one lookup so the log
            // can report a hit or a miss.
            final boolean hit = contains(key);
            LOG.debug("Cache " + (hit ? "hit" : "miss") + " for cache " + getType().getName() + "#" + key);
        }

        return doGet(key, producer);
    }

    @Override
    public final CacheType<K, V> getType() {
        return type;
    }

    /**
     * Returns whether the key is present on the cache
     */
    protected abstract boolean contains(final K key);

    protected abstract V doGet(final K key, final Callable<V> producer);
}
