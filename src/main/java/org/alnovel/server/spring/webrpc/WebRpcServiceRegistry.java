package org.alnovel.server.spring.webrpc;

import com.google.common.base.Optional;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.alnovel.services.Service;
import org.springframework.stereotype.Component;

/**
 * Registry used to translate a path (or "service") that a web-rpc client invokes, into a valid service method.
 */
@Component
public class WebRpcServiceRegistry {

    /**
     * Weak keys let classes be unloaded. The outer map is synchronized, so each class gets one
     * inner map, even on concurrent first lookups.
     */
    private Map<Class<?>, ConcurrentMap<String, Optional<Method>>> cache = Collections.synchronizedMap(new WeakHashMap<Class<?>, ConcurrentMap<String, Optional<Method>>>());

    public Method get(final Class<?> clazz, final String name) {
        final ConcurrentMap<String, Optional<Method>> methods = cache.computeIfAbsent(clazz, c -> new ConcurrentHashMap<String, Optional<Method>>());
        Optional<Method> method = methods.get(name);
        // A null here means the name has never been looked up; a cached absent value marks a known
        // miss, so the method scan runs only once per name.
        if (method == null) {
            // Look for a service method with that name; a miss is cached as absent
            for (final Method m : clazz.getMethods()) {
                // Only methods declared by a Service subtype count, so methods such as those of
                // Object are never matched even if the names are equal.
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
        return method.orNull();
    }
}
