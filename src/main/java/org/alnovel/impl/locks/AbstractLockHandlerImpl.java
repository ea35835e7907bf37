package org.alnovel.impl.locks;

import java.io.Serializable;

import org.alnovel.impl.InvocationContext;
import org.alnovel.model.LockAcquisitionException;

/**
 * Template for lock handlers: keeps per-invocation reentrancy here, while subclasses only create
 * or try the underlying lock.
 */
public abstract class AbstractLockHandlerImpl implements LockHandler {

    /**
     * Default wait for a lock, in milliseconds: 3000 ms is 3 seconds, as promised by LockHandler.
     */
    protected static final long TIMEOUT_MILLIS = 3000;

    @Override
    public final void lock(final LockType lockType, final Serializable id) throws LockAcquisitionException {
        // Delegates with the default timeout, so both overloads share the same reentrancy check.
        lock(lockType, id, TIMEOUT_MILLIS);
    }

    @Override
    public final void lock(final LockType lockType, final Serializable id, final long timeoutMillis) throws LockAcquisitionException {
        final InvocationContext invocationContext = InvocationContext.get();
        // The key pairs type and id, so the same id under two lock types yields two independent
        // locks.
        final LockKey key = new LockKey(lockType, id);
        // Test if we don't have this lock yet
        if (!invocationContext.hasLock(key)) {
            // It's a new lock - create it
            final Lock lock = createLock(key, timeoutMillis);
            // Registering in the invocation context makes a second lock call for the same key in
            // this invocation a no-op instead of a self-deadlock.
            invocationContext.registerLock(lock);
        }
    }

    @Override
    public final boolean tryLock(final LockType lockType, final Serializable id) {
        final InvocationContext invocationContext = InvocationContext.get();
        final LockKey key = new LockKey(lockType, id);
        if (invocationContext.hasLock(key)) {
            // Already have it
            return true;
        } else {
            // Unlike lock, this never waits on a timeout; a null result means the lock is held
            // elsewhere.
            final Lock lock = doTryLock(key);
            if (lock != null) {
                // Only a lock actually obtained is registered; a failed try leaves the context
                // unchanged.
                invocationContext.registerLock(lock);
                return true;
            }
        }
        // Couldn't lock
        return false;
    }

    /**
     * Creates a lock with the given key
     */
    protected abstract Lock createLock(LockKey key, long timeoutMillis) throws LockAcquisitionException;

    /**
     * Tries to lock with the given key, return null if not possible
     */
    protected abstract Lock doTryLock(LockKey key);

}
