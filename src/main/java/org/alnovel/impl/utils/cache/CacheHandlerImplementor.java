package org.alnovel.impl.utils.cache;

/**
 * A private interface with extended operations
 */
public interface CacheHandlerImplementor extends CacheHandler {

    /**
     * When true, every get calls the producer and the cache is not used.
     */
    boolean isSkipCache();

    void setSkipCache(boolean skipCache);

}
