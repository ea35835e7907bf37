package org.alnovel.impl.access;

import org.alnovel.entities.SimpleEntity;

/**
 * Used to register {@link EntityCheck}'s to an entity class
 */
public interface EntityCheckRegistry {

    /**
     * Returns the {@link EntityCheck} assigned to the given type, or its parents
     */
    <E extends SimpleEntity> EntityCheck<? super E> get(Class<E> entityType);

    /**
     * Register a new {@link EntityCheck} in the registry
     */
    <E extends SimpleEntity> void register(EntityCheck<E> entityCheck);

}
