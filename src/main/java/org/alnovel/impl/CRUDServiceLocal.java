package org.alnovel.impl;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.BaseEntity;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.services.CRUDService;

/**
 * Local interface to the {@link org.alnovel.services.CRUDService CRUDService}
 * 
 * 
 */
public interface CRUDServiceLocal<E extends BaseEntity, DTO extends EntityDTO, D extends EntityData<DTO>, DP> extends CRUDService<DTO, D, DP> {

    /**
     * Finds an entity by its ID
     */
    <T extends E> T find(Long id);

    /**
     * Find all entities by ID and returns them in a Set
     */
    <T extends E> Set<T> findAll(Iterable<Long> ids);

    /**
     * Returns the entity class
     */
    Class<E> getEntityClass();

    /**
     * Creates an encapsulated entity
     * 
     * @param param
     *            The entity params
     */
    E newEntity(DP param);

    /**
     * Saves the order of the entities with the given ids, in list order
     */
    void saveOrder(List<Long> ids);

    /**
     * Removes the given entity
     */
    void remove(E entity);

    /**
     * Removes all the given entities
     */
    void removeAll(Iterable<E> iterable);

    /**
     * Converts an encapsulated entity to a DTO
     */
    DTO toDTO(E entity);

    /**
     * Converts a DTO to an encapsulated entity
     */
    E toEntity(DTO dto);

    /**
     * Validates the given DTO
     */
    void validate(DTO dto);

}
