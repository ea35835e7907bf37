package org.alnovel.impl.system;

/**
 * Internal API to be exposed to the scripts
 */
public interface ScriptStorageHandler {

    /**
     * Expired entries count as absent.
     */
    boolean exists(String key);

    ScriptObjectStorage get(String key);

    /**
     * A null timeout creates or keeps the entry with no expiration; every call replaces the
     * expiration with the one given.
     */
    ScriptObjectStorage get(String key, Integer timeoutInSeconds);

    ScriptObjectStorage getIfValid(String key);

    boolean remove(String key);

    /**
     * Sets if the script storage should be persisted even if called within a
     * read only transaction. The default is false.
     */
    void setAlwaysPersist(boolean alwaysPersist);

}
