/*
 * Builds each cache type's cache as a GuavaCache around a Guava cache obtained from
 * createGuavaCache for the type's name.
 */
package org.alnovel.impl.utils.cache;

import java.io.Serializable;

public class GuavaCacheHandlerImpl extends CacheHandlerImpl {

	@Override
	protected <K extends Serializable, V extends Serializable> Cache<K, V> initCache(CacheType<K, V> type) {
		final com.google.common.cache.Cache<K, V> cache = createGuavaCache(type.getName());
		return new GuavaCache<K, V>(this, type, cache);
	}
}
