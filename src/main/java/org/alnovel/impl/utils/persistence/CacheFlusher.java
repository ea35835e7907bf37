package org.alnovel.impl.utils.persistence;

import org.alnovel.entities.SimpleEntity;

/**
 * Used on long-records processes with a lot of persistent entity accesses to flush the cache when it's too big, thus
 * avoiding the "out of memory" issues
 */
public interface CacheFlusher extends AutoCloseable {

    /**
     * Add an object to the flush count, if appropriate
     */
    void addLoaded(SimpleEntity entity);
    /**
     * Don't throw checked exceptions
     */
    @Override
    void close();

    /**
     * Flush (clear) the Hibernate session cache (1rst level cache) if the total loaded objects so far is greater than
     * the configured threshold, and return true.
     */
    boolean flush();
}
