/*
 * Wraps a collection of cached accessor values and turns it back into a plain collection by
 * unwrapping every element with the application context. Equality and hashing delegate to the
 * wrapped collection.
 */
package org.alnovel.impl.utils.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.springframework.context.ApplicationContext;

/**
 * A value that wraps a collection containing other {@link AccessorCacheValue}
 * instances
 */
public class CollectionAccessorCacheValue extends AccessorCacheValue {
	private static final long serialVersionUID = 1L;
	private final Collection<AccessorCacheValue> collection;

	CollectionAccessorCacheValue(final Collection<AccessorCacheValue> collection) {
		// The collection is stored as passed, so changes the caller makes to it later show through
		// here.
		this.collection = collection;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final CollectionAccessorCacheValue other = (CollectionAccessorCacheValue) obj;
		if (collection == null) {
			if (other.collection != null) {
				return false;
			}
		} else if (!collection.equals(other.collection)) {
			return false;
		}
		return true;
	}

	public Collection<AccessorCacheValue> getCollection() {
		return collection;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (collection == null ? 0 : collection.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "CollectionAccessorCacheValue [collection=" + collection + "]";
	}

	@Override
	public Object unwrap(final ApplicationContext applicationContext) {
		Collection<Object> result;
		// Only the Set versus non-Set distinction survives. A Set comes back as a HashSet, losing
		// any ordering and merging elements that unwrap to equal objects. Anything else comes back
		// as an ArrayList that keeps iteration order. A null collection fails with
		// NullPointerException on size().
		if (collection instanceof Set) {
			result = new HashSet<Object>(collection.size());
		} else {
			result = new ArrayList<Object>(collection.size());
		}
		for (final AccessorCacheValue value : collection) {
			result.add(value.unwrap(applicationContext));
		}
		return result;
	}
}
