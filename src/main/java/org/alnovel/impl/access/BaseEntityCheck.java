/*
 * Base for entity checks that stores the entity class passed to the constructor and returns it,
 * unchanged, from the final getEntityType.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.SimpleEntity;

public abstract class BaseEntityCheck<E extends SimpleEntity> implements EntityCheck<E> {

    protected final Class<E> entityType;

    public BaseEntityCheck(final Class<E> entityType) {
        super();
        this.entityType = entityType;
    }

    @Override
    public final Class<E> getEntityType() {
        return entityType;
    }

}
