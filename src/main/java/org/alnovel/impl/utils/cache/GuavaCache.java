/*
 * Adapts a Guava cache to the AbstractCache contract. Lookups load missing values through the
 * caller's producer, eviction and clearing map to Guava invalidation, and destroy releases the
 * entries and the statistics timer. When debug logging is on for the statistics logger, each
 * instance starts its own Timer thread that reports that cache's counters.
 */
package org.alnovel.impl.utils.cache;

import com.google.common.cache.CacheStats;
import com.google.common.util.concurrent.UncheckedExecutionException;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A cache backed by a Guava Cache.
 * 
 * If debug mode is enabled for the statistics logger
 * (org.alnovel.impl.utils.cache.statistics), creates a Timer that will show
 * cache statistics each 60s
 */
public class GuavaCache<K extends Serializable, V extends Serializable> extends AbstractCache<K, V> {

	private static final int STATS_TIMEOUT = 60000;

	private static final Logger STATS_LOG = LoggerFactory.getLogger("org.alnovel.impl.utils.cache.statistics");

	private final com.google.common.cache.Cache<K, V> cache;

	private Timer statsTimer;

	public GuavaCache(final CacheHandlerImplementor cacheHandler, final CacheType<K, V> type, final com.google.common.cache.Cache<K, V> cache) {
		super(cacheHandler, type);
		this.cache = cache;
		if (STATS_LOG.isDebugEnabled()) {
			statsTimer = new Timer();
			// The first report comes after 60 s and then one every 60 s. The hit rate is rounded
			// to one decimal: 0.8765 becomes 876.5, rounds to 877 and prints as 87.7%.
			statsTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Locking on the shared logger keeps reports from the timers of different
					// caches from running at the same time.
					synchronized (STATS_LOG) {
						final CacheStats stats = cache.stats();
						STATS_LOG.debug(getType() + ": " + stats.requestCount() + " requests, " +
								Math.round(stats.hitRate() * 1000D) / 10D + "% hit rate, " +
								stats.evictionCount() + " evictions");
					}
				}
			}, STATS_TIMEOUT, STATS_TIMEOUT);
		}
	}

	@Override
	public void clear() {
		if (LOG.isDebugEnabled()) {
			LOG.debug("Clearing cache {}", getType().getName());
		}
		cache.invalidateAll();
	}

	@Override
	public void destroy() {
		// Exceptions from invalidation are swallowed so that the timer below is still cancelled.
		try {
			cache.invalidateAll();
			cache.cleanUp();
		} catch (final Exception e) {
			// Ignore
		}
		if (statsTimer != null) {
			statsTimer.cancel();
			statsTimer = null;
		}
	}

	@Override
	public void evict(final Iterable<K> keys) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("Clearing cache {}, keys {}", getType().getName(), keys);
		}
		cache.invalidateAll(keys);
	}

	@Override
	protected boolean contains(final K key) {
		// getIfPresent never calls a producer, so this reports only what is already cached.
		final V cached = cache.getIfPresent(key);
		if (cached != null) {
			return true;
		}
		return false;
	}

	@Override
	protected V doGet(final K key, final Callable<V> producer) {
		try {
			// On a miss, Guava calls the producer and stores its result. A RuntimeException from
			// the producer arrives wrapped in UncheckedExecutionException and is rethrown
			// unwrapped. A checked exception arrives as ExecutionException and becomes
			// IllegalStateException.
			return cache.get(key, producer);
		} catch (final UncheckedExecutionException e) {
			final Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			throw new IllegalStateException("Couldn't obtain cached value", cause);
		} catch (final ExecutionException e) {
			throw new IllegalStateException("Couldn't obtain cached value", e);
		}
	}

}
