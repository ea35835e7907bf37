package org.alnovel.impl.utils.persistence;

import com.querydsl.core.types.EntityPath;
import com.querydsl.jpa.impl.JPADeleteClause;
import com.querydsl.jpa.impl.JPAUpdateClause;

import org.alnovel.model.ConstraintViolatedOnRemoveException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IEntity;

/**
 * Persistence operations shared by all entity manager handlers. Writes are flushed immediately
 * unless a flag says otherwise, and failures are turned into model exceptions.
 */
public interface BaseEntityManagerHandler {

    /**
     * Clears all entities due for persistence.
     */
    void clear();

    /**
     * Returns a working delete operation, which must be executed to effectively
     * delete entities
     */
    JPADeleteClause delete(EntityPath<?> entity);

    /**
     * Make the instance detached and must remove any non-flushed changes made to this instance
     */
    void detach(IEntity entity);

    /**
     * Returns the entity with the specified class and id
     */
    <E extends IEntity> E find(Class<E> entityClass, Long id) throws EntityNotFoundException;

    /**
     * Applies all scheduled JPA insert/update/delete operations
     */
    void flush();

    /**
     * Creates a new query instance in the first from expression
     */
    DBQuery<?> from(EntityPath<?>... from);

    /**
     * Persists the given entity, immediately applying it to the database
     */
    void persist(IEntity entity);

    /**
     * Persists the given entity
     *
     * @param entity
     * The entity to persist
     * @param immediately
     * Tells if the entity should be immediately applied to the database, by using
     * the flush() operation
     * @see EntityManagerHandler#flush()
     */
    void persist(IEntity entity, boolean immediately);

    /**
     * This method ensures that the given entity is the same in the session. In
     * other words, the goal is to reload any entities that are probably out of
     * date. This operation will probably reload the entire object graph and
     * should be used carefully.
     */
    <E extends IEntity> E refresh(E entity);

    /**
     * Removes the given entity, immediately applying it to the database
     */
    void remove(IEntity entity) throws ConstraintViolatedOnRemoveException;

    /**
     * Removes the given entity
     * @see #persist(IEntity, boolean)
     */
    void remove(IEntity entity, boolean immediately) throws ConstraintViolatedOnRemoveException;

    /**
     * Creates a new query instance in this select expression
     */
    <T> DBQuery<T> selectFrom(EntityPath<T> from);

    /**
     * Same as from()
     */
    DBQuery<?> subQuery(EntityPath<?>... from);

    /**
     * Returns a working update operation, which must be executed to effectively
     * update entities
     */
    JPAUpdateClause update(EntityPath<?> entity);

}
