/*
 * Wraps a map whose keys and values are both cached accessor values, and turns it back into a
 * plain map by unwrapping each side with the application context. Equality and hashing delegate to
 * the wrapped map.
 */
package org.alnovel.impl.utils.cache;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;

/**
 * A value that wraps a map containing other {@link AccessorCacheValue}
 * instances
 */
public class MapAccessorCacheValue extends AccessorCacheValue {
	private static final long serialVersionUID = 1L;
	private final Map<AccessorCacheValue, AccessorCacheValue> map;

	MapAccessorCacheValue(final Map<AccessorCacheValue, AccessorCacheValue> map) {
		this.map = map;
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
		final MapAccessorCacheValue other = (MapAccessorCacheValue) obj;
		if (map == null) {
			if (other.map != null) {
				return false;
			}
		} else if (!map.equals(other.map)) {
			return false;
		}
		return true;
	}

	public Map<AccessorCacheValue, AccessorCacheValue> getMap() {
		return map;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (map == null ? 0 : map.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "MapAccessorCacheValue [map=" + map + "]";
	}

	@Override
	public Object unwrap(final ApplicationContext applicationContext) {
		// The result is a HashMap whatever kind of map was wrapped, so any ordering is lost. If
		// two distinct wrapped keys unwrap to equal objects, only the entry met later in iteration
		// remains.
		final Map<Object, Object> result = new HashMap<Object, Object>();
		for (final Map.Entry<AccessorCacheValue, AccessorCacheValue> entry : map.entrySet()) {
			result.put(
					entry.getKey().unwrap(applicationContext),
					entry.getValue().unwrap(applicationContext));
		}
		return result;
	}
}
