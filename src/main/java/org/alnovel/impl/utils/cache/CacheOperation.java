/*
 * Describes what to do to one cache: either clear it or evict a set of keys. Operations are
 * combined with merge and applied with run.
 */
package org.alnovel.impl.utils.cache;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A clear or evict operation to be applied to a cache
 */
public class CacheOperation implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean clear;
    private Set<Serializable> keys;

    public CacheOperation() {
        this(false, new HashSet<Serializable>());
    }

    /**
     * An evict operation needs a keys set, while a clear may pass null. The keys are copied, so
     * later changes to the caller's set do not affect this operation.
     */
    public CacheOperation(final boolean clear, final Set<Serializable> keys) {
        if (!clear && keys == null) {
            throw new IllegalArgumentException("Can't create an evict cache operation for a null keys set");
        }
        this.clear = clear;
        this.keys = new HashSet<Serializable>(keys == null ? Collections.emptySet() : keys);
    }

    public Set<Serializable> getKeys() {
        return keys;
    }

    public boolean isClear() {
        return clear;
    }

    public boolean isForKey(final Serializable key) {
        // A clear matches every key, and an evict matches only the keys in its set.
        if (!clear && (keys == null || !keys.contains(key))) {
            return false;
        }
        return true;
    }

    public void merge(final CacheOperation operation) {
        // Once an operation is a clear, nothing narrows it. Example: evict {a} merged with evict
        // {b} gives evict {a, b}. Merging a clear after that turns it into a clear and drops the
        // keys, so getKeys then returns null.
        if (clear) {
            return;
        }
        if (operation.clear) {
            this.clear = true;
            keys = null;
        } else {
            keys.addAll(operation.keys);
        }
    }

    public void run(final Cache<? extends Serializable, ? extends Serializable> cache) {
        // A null cache, one that was not yet initialized, is skipped.
        if (cache == null) {
            return;
        }
        if (clear) {
            cache.clear();
        } else {
            ((Cache<Serializable, ?>) cache).evict(keys);
        }
    }

    @Override
    public String toString() {
        return new StringBuilder("CacheOperation [clear=").append(clear).append(", keys=").append(keys).append("]").toString();
    }

}
