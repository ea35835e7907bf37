package org.alnovel.impl.utils.persistence;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IEntity;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.access.PermissionDeniedException;

/**
 * Wrapper for the {@link javax.persistence.EntityManager} interface
 */
public interface EntityManagerHandler extends BaseEntityManagerHandler {

    /**
     * Ensures the user has access to the given entity
     */
    void checkAccess(final IEntity entity) throws PermissionDeniedException;

    /**
     * Returns the entity with the specified class and internal name.
     */
    <E extends IInternalNamedEntity> E find(final Class<E> entityClass, final String internalName) throws EntityNotFoundException;

    /**
     * Returns the entity with the specified class, internal name and parent.
     */
    <E extends IInternalNamedEntity> E find(final Class<E> entityClass, final String internalName, final SimpleEntity parent) throws EntityNotFoundException;

    /**
     * Gets a fully qualified internal name, including the names of all parents.
     * Each inner name will be separated by <code>'.'</code>
     */
    String getQualifiedInternalName(final IInternalNamedEntity entity);

    /**
     * Tells whether the given entity is accessible from the perspective of the current user or not.
     */
    boolean isAccessible(final IEntity entity);

}
