package org.alnovel.impl.system;

import java.util.Date;

import org.alnovel.server.utils.ObjectParameterStorage;

/**
 * Internal API to be exposed to the scripts
 */
public interface ScriptObjectStorage extends ObjectParameterStorage {
    /**
     * Set when the storage is first created and reset when an expired entry is reused.
     */
    Date getCreationDate();

    /**
     * Null means the entry never expires.
     */
    Date getExpirationDate();

    String getKey();
}
