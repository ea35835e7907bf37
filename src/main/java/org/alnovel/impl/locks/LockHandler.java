package org.alnovel.impl.locks;

import java.io.Serializable;

import org.alnovel.model.LockAcquisitionException;

/**
 * Controls locks during an invocation.
 */
public interface LockHandler {

    /**
     * Locks the given lock type with the given id using the default (3 seconds) timeout
     */
    void lock(LockType lockType, Serializable id) throws LockAcquisitionException;

    /**
     * Locks the given lock type with the given id
     */
    void lock(LockType lockType, Serializable id, long timeoutMillis) throws LockAcquisitionException;

    /**
     * Try locking the given lock type with the given id. Return true if locked, false if not.
     */
    boolean tryLock(LockType lockType, Serializable id);

}
