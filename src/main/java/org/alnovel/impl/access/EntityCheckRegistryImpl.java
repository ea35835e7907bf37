/*
 * Spring component mapping entity classes to EntityCheck instances in a concurrent map, one check
 * per exact class. Registering a second check for a class throws, and lookup climbs the superclass
 * chain.
 */
package org.alnovel.impl.access;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.alnovel.entities.SimpleEntity;
import org.springframework.stereotype.Component;

@Component
public class EntityCheckRegistryImpl implements EntityCheckRegistry {

    private ConcurrentMap<Class<?>, EntityCheck<?>> registry = new ConcurrentHashMap<Class<?>, EntityCheck<?>>();

    @SuppressWarnings("unchecked")
    @Override
    public <E extends SimpleEntity> EntityCheck<? super E> get(final Class<E> entityType) {
        EntityCheck<?> entityCheck = null;
        Class<?> type = entityType;
        // Example: with a check registered only for class A, a query for its subclass B misses on
        // B and hits on A; SimpleEntity itself is never queried, and null is returned when nothing
        // matches.
        while (entityCheck == null && !SimpleEntity.class.equals(type)) {
            entityCheck = registry.get(type);
            type = type.getSuperclass();
        }
        return (EntityCheck<? super E>) entityCheck;
    }

    @Override
    public <E extends SimpleEntity> void register(final EntityCheck<E> entityCheck) {
        if (registry.putIfAbsent(entityCheck.getEntityType(), entityCheck) != null) {
            throw new IllegalStateException("There is already an EntityCheck for " + entityCheck.getEntityType());
        }
    }
}
