/*
 * Stores an entity in a cache by reference only, as its class and id. On unwrap it rebuilds the
 * entity by looking it up through the RawEntityManagerHandler bean from the Spring context.
 * Equality compares exact classes, so an instance of a subclass never equals an instance of this
 * class.
 */
package org.alnovel.impl.utils.cache;

import java.util.Objects;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.springframework.context.ApplicationContext;

/**
 * A persistent entity, kept in the cache as its class and id and loaded again when unwrapped
 */
public class EntityAccessorCacheValue extends AccessorCacheValue {

    private static final long serialVersionUID = 1L;

    private final Class<? extends SimpleEntity> entityType;
    private final Long id;

    public EntityAccessorCacheValue(final Class<? extends SimpleEntity> entityType, final Long id) {
        this.entityType = entityType;
        this.id = id;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final EntityAccessorCacheValue other = (EntityAccessorCacheValue) obj;
        return Objects.equals(entityType, other.entityType) && Objects.equals(id, other.id);
    }

    public Class<? extends SimpleEntity> getEntityType() {
        return entityType;
    }

    public Long getId() {
        return id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(entityType, id);
    }

    @Override
    public String toString() {
        return "EntityAccessorCacheValue [entityType=" + entityType.getName() + ", id=" + id + "]";
    }

    @Override
    public Object unwrap(final ApplicationContext applicationContext) {
        // The entity is loaded again on each unwrap rather than held in the cache. What a missing
        // id yields depends on RawEntityManagerHandler.find.
        return applicationContext.getBean(RawEntityManagerHandler.class).find(entityType, id);
    }
}
