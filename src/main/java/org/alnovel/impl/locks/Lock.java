/*
 * Contract for a held lock: the key it guards, and its release.
 */
package org.alnovel.impl.locks;

public interface Lock {

    LockKey getKey();

    void release();

}
