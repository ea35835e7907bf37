package org.alnovel.impl.access;

import org.alnovel.entities.SimpleEntity;

/**
 * Used to check whether an entity is visible by a given user
 */
public interface EntityCheck<E extends SimpleEntity> {

    /**
     * The class this check is registered under in EntityCheckRegistry.
     */
    public Class<E> getEntityType();

    /**
     * Returns if the given entity is visible by a given logged user
     */
    public boolean isVisible(SessionData sessionData, E entity);

}
