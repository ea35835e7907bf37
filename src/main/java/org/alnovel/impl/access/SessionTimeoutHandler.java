package org.alnovel.impl.access;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * An interface to a component who handles Session timeouts
 */
public interface SessionTimeoutHandler {

    /**
     * Gets the expiration date of the given key, or null if it has none
     */
    Long getExpiration(String key);

    /**
     * Keeps only the given keys in the timeouts set
     *
     * @param keepKeys If this is null, removes everything
     * @return The number of removed entries
     */
    int keepOnly(Collection<String> keepKeys);

    /**
     * Removes the given keys from the timeouts set
     */
    void remove(Iterable<String> keys);

    /**
     * Removes all expired keys, and return the removed keys
     */
    Set<String> removeExpired();

    /**
     * Sets the expiration date for a given key
     */
    void set(String key, long timeout);

    /**
     * Puts all the given timeouts
     */
    void setAll(Map<String, Long> timeouts);

}
