/*
 * Supplies the single-node versions of the cluster services: an in-memory lock handler, a
 * Guava-backed cache handler, a local push notification handler and a map-based session timeout
 * handler, each returned by an instantiate* override. Locks live in a concurrent map from LockKey
 * to a reference-counted ReentrantLock holder, so a key's entry exists only while some thread
 * holds or waits for that lock. initialize records the startup time and marks the node alive, and
 * destroy clears that flag. Background task ids are tracked in a synchronized set, and a call for
 * an id already in the set returns without running it.
 */
package org.alnovel.impl.utils.cluster;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BiFunction;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.alnovel.impl.access.SessionTimeoutHandler;
import org.alnovel.impl.locks.AbstractLockHandlerImpl;
import org.alnovel.impl.locks.AbstractLockImpl;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockKey;
import org.alnovel.impl.utils.NoClusterPushNotificationHandlerImpl;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.cache.CacheHandlerImplementor;
import org.alnovel.impl.utils.cache.GuavaCacheHandlerImpl;
import org.alnovel.model.LockAcquisitionException;

/**
 * A {@link ClusterHandler} implementation that handles all locally: locks are handled in memory. This is used when there is no actual
 * cluster
 */
public class NoClusterHandlerImpl extends AbstractClusterHandlerImpl {

    /**
     * Holds a reentrant lock and counts the references to it, so the map entry is removed only when no one holds or is waiting for the
     * lock
     */
    private class LockHolder {
        /**
         * The same lock object is shared by every caller of one key, so waiters block on the
         * holder's lock rather than on a fresh one.
         */
        private Lock lock;
        /**
         * Counts holders plus waiters; it is changed only inside compute/computeIfPresent, which
         * ConcurrentHashMap runs atomically per key, so no other synchronization guards it.
         */
        private int references;

        private LockHolder() {
            this(new ReentrantLock());
        }

        private LockHolder(final Lock lock) {
            this.lock = lock;
        }

    }

    private class MemoryLockHandlerImpl extends AbstractLockHandlerImpl {

        private ConcurrentMap<LockKey, LockHolder> locks = new ConcurrentHashMap<>();

        @Override
        public org.alnovel.impl.locks.Lock createLock(final LockKey key, final long timeoutMillis) throws LockAcquisitionException {
            // The reference is taken before tryLock so a concurrent release cannot drop the entry
            // in between; e.g. A holds (1), B arrives (2), A releases (1), and B still waits on
            // the same lock.
            final LockHolder holder = locks.compute(key, (k, h) -> {
                if (h == null) {
                    h = new LockHolder();
                }
                h.references++;
                return h;
            });
            // Returning null from a compute function removes the mapping, so the last reference (1
            // to 0) deletes the key's entry.
            final BiFunction<LockKey, LockHolder, LockHolder> releaseFunc = (k, h) -> {
                h.references--;
                return h.references == 0 ? null : h;
            };
            boolean lockAcquired = false;
            try {
                // A ReentrantLock lets the owning thread lock again, and each such call adds its
                // own reference that its release removes.
                lockAcquired = holder.lock.tryLock(timeoutMillis, TimeUnit.MILLISECONDS);
                if (lockAcquired) {
                    return new AbstractLockImpl(key) {
                        @Override
                        public void release() {
                            // Must run on the thread that acquired the lock, since
                            // ReentrantLock.unlock throws IllegalMonitorStateException otherwise;
                            // the reference is dropped only after unlocking.
                            holder.lock.unlock();
                            locks.computeIfPresent(key, releaseFunc);
                        }
                    };
                } else if (timeoutMillis != 0L) {
                    // A timeout of zero instead falls through to return null, which is how
                    // doTryLock reports a busy lock.
                    throw new LockAcquisitionException();
                }
            } catch (final InterruptedException e) {
                throw new LockAcquisitionException();
            } finally {
                // Drops the reference on every failed path, including the thrown exceptions; on
                // success it stays until release.
                if (!lockAcquired) {
                    locks.computeIfPresent(key, releaseFunc);
                }
            }
            return null;
        }

        @Override
        public org.alnovel.impl.locks.Lock doTryLock(final LockKey key) {
            // Zero timeout makes createLock return null instead of throwing when the key is
            // already locked.
            return createLock(key, 0L);
        }

    }

    private boolean alive;

    private long startupTime;

    /**
     * A task removes its id when it finishes, even on failure, so later runs of that id are not
     * blocked.
     */
    private Set<Long> runningBackgroundTasks = Collections.synchronizedSet(new HashSet<>());

    @PreDestroy
    public void destroy() {
        alive = false;
    }

    @Override
    public String getHostId() {
        return "localhost";
    }

    @Override
    public long getStartupTime() {
        return startupTime;
    }

    @Override
    @PostConstruct
    public void initialize() {
        super.initialize();
        startupTime = System.currentTimeMillis();
        alive = true;
    }

    @Override
    public boolean isAlive() {
        return alive;
    }

    @Override
    public boolean isCluster() {
        return false;
    }

    @Override
    protected void doRunBackgroundTask(final Long id) {
        // An id already in the set is skipped instead of being run a second time while it is in
        // progress.
        if (runningBackgroundTasks.contains(id)) {
            return;
        }
        try {
            runningBackgroundTasks.add(id);
            super.doRunBackgroundTask(id);
        } finally {
            runningBackgroundTasks.remove(id);
        }
    }

    @Override
    protected CacheHandlerImplementor instantiateCacheHandler() {
        return new GuavaCacheHandlerImpl();
    }

    @Override
    protected LockHandler instantiateLockHandler() {
        return new MemoryLockHandlerImpl();
    }

    @Override
    protected PushNotificationHandler instantiatePushNotificationHandler() {
        return new NoClusterPushNotificationHandlerImpl();
    }

    @Override
    protected SessionTimeoutHandler instantiateSessionTimeoutHandler() {
        return new MapSessionTimeoutHandlerImpl();
    }

}
