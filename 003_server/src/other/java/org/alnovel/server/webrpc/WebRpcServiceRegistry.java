/*
 * Looks up, per class, a public method by name that is declared in a Service subtype, and caches
 * each answer. Misses are cached as absent, so a repeated miss skips the method scan.
 */
package org.alnovel.server.webrpc;

import com.google.common.base.Optional;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.alnovel.services.Service;
import org.springframework.stereotype.Component;

@Component
public class WebRpcServiceRegistry {

	/**
	 * The WeakHashMap is not thread-safe, so every access to it is synchronized on cache.
	 */
	private Map<Class<?>, ConcurrentMap<String, Optional<Method>>> cache = new WeakHashMap<Class<?>, ConcurrentMap<String, Optional<Method>>>();
	
	public Method get(final Class<?> clazz, final String name) {
		ConcurrentMap<String, Optional<Method>> methods;
		synchronized (cache) {
			methods = cache.get(clazz);
			if (methods == null) {
				methods = new ConcurrentHashMap<String, Optional<Method>>();
				cache.put(clazz, methods);
			}
		}
		// Two threads may both miss, scan and put; they compute the same answer.
		Optional<Method> method = methods.get(name);
		if (method == null) {
			// The first method with that name wins; overloads come in no set order.
			for (final Method m : clazz.getMethods()) {
				if (m.getName().equals(name) && Service.class.isAssignableFrom(m.getDeclaringClass())) {
					method = Optional.of(m);
					break;
				}
			}
			if (method == null) {
				method = Optional.absent();
			}
			methods.put(name, method);
		}
		// Returns null when no matching method exists.
		return method.orNull();
	}
	
}
