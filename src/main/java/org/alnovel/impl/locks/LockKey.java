package org.alnovel.impl.locks;

import java.io.Serializable;
import java.util.Objects;

/**
 * Identifies a lock by its type and the id of what is locked. Used as a map key, also in the cluster.
 */
public class LockKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final LockType type;
    private final Serializable id;

    public LockKey(final LockType type, final Serializable id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LockKey)) {
            return false;
        }
        final LockKey other = (LockKey) obj;
        // Type is compared by reference and id by value; hashCode hashes the same two fields, so
        // equal keys always share a hash.
        return type == other.type && Objects.equals(id, other.id);
    }

    public Serializable getId() {
        return id;
    }

    public LockType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, id);
    }

    @Override
    public String toString() {
        return type + "#" + id;
    }
}
