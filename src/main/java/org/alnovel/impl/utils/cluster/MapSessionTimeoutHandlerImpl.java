/*
 * Keeps session token expirations in a ConcurrentHashMap held by this JVM only, with the same
 * operations as the cluster version but no sharing between nodes.
 */
package org.alnovel.impl.utils.cluster;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.alnovel.impl.access.SessionTimeoutHandler;

/**
 * In memory implementation for {@link SessionTimeoutHandler}
 */
public class MapSessionTimeoutHandlerImpl implements SessionTimeoutHandler {

    private ConcurrentHashMap<String, Long> map = new ConcurrentHashMap<>();

    @Override
    public Long getExpiration(final String token) {
	return this.map.get(token);
    }

    @Override
    public int keepOnly(final Collection<String> tokens) {
	int affected = 0;
	// Removing through the key set iterator deletes the entry from the map itself; with entries a,
	// b, c and tokens [a], 2 is returned.
	final Iterator<String> iterator = this.map.keySet().iterator();
	while (iterator.hasNext()) {
	    final String current = iterator.next();
	    if (!tokens.contains(current)) {
		iterator.remove();
		affected++;
	    }
	}
	return affected;
    }

    @Override
    public void remove(final Iterable<String> tokens) {
	final ConcurrentHashMap map = this.map;
	tokens.forEach(token -> map.remove(token));
    }

    @Override
    public Set<String> removeExpired() {
	final long now = System.currentTimeMillis();
	// Strictly earlier than now counts as expired: with now 1000, an expiration of 1000 stays and
	// 999 is removed. ConcurrentHashMap holds no null values, so no null check is needed.
	final Set<String> tokens = this.map
		.entrySet()
		.stream()
		.filter(e -> e.getValue() < now)
		.map(e -> e.getKey())
		.collect(
			Collectors.toSet());
	this.remove(tokens);
	return tokens;
    }

    @Override
    public void set(final String token, final long timeout) {
	this.map.put(token, timeout);
    }

    @Override
    public void setAll(final Map<String, Long> map) {
	this.map.putAll(map);
    }

}
