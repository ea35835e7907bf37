/*
 * Base for lock implementations: it holds the lock's key and uses that key's text as its own
 * string form.
 */
package org.alnovel.impl.locks;

/**
 * Base class for locks
 */
public abstract class AbstractLockImpl implements Lock {
    private LockKey key;

    public AbstractLockImpl(final LockKey key) {
        this.key = key;
    }

    @Override
    public LockKey getKey() {
        return key;
    }

    @Override
    public String toString() {
        return getKey().toString();
    }

}
