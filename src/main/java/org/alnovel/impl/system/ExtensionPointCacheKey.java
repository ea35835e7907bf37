/*
 * Identifies one cached list of extension points by an event plus a filter, so lookups with an
 * equal event and an equal filter share one cache entry. Equality and hashing rest on both fields
 * together.
 */
package org.alnovel.impl.system;

import java.io.Serializable;
import java.util.Objects;

import org.alnovel.model.system.extensionpoints.ExtensionPointEvent;

/**
 * Key of the cached extension points of an event, for a filter
 */
public class ExtensionPointCacheKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ExtensionPointEvent event;
    private final ExtensionPointFilter filter;

    public ExtensionPointCacheKey(final ExtensionPointEvent event, final ExtensionPointFilter filter) {
        this.event = event;
        this.filter = filter;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtensionPointCacheKey)) {
            return false;
        }
        final ExtensionPointCacheKey other = (ExtensionPointCacheKey) obj;
        // Matching the filter goes through ExtensionPointFilter's own equals, so two keys share an
        // entry only when that method treats their filters as equal. A null filter matches only
        // another null.
        return Objects.equals(event, other.event)
                && Objects.equals(filter, other.filter);
    }

    public ExtensionPointEvent getEvent() {
        return event;
    }

    public ExtensionPointFilter getFilter() {
        return filter;
    }

    @Override
    public int hashCode() {
        return Objects.hash(event, filter);
    }

    @Override
    public String toString() {
        return "ExtensionPointCacheKey[" + "event=" + event + ", " + "filter=" + filter + "]";
    }
}
