package org.alnovel.services;

import java.util.Collection;

import org.alnovel.model.DataAccessException;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;

/**
 * Base interface for services that create, read, update and delete an entity type
 * @param <DTO> The DTO used to save the entity
 * @param <D> The data returned for editing the entity
 * @param <DP> The parameters needed to get the data for a new entity
 */
public interface CRUDService<DTO extends EntityDTO, D extends EntityData<DTO>, DP> extends Service {

    /**
     * Returns the data for editing the entity with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    D getData(Long id) throws FrameworkException;

    /**
     * Returns the data for creating a new entity
     */
    @Transaction(TransactionLevel.READ_ONLY)
    D getDataForNew(DP params) throws FrameworkException;

    /**
     * Loads the entity with the given id as DTO
     */
    @Transaction(TransactionLevel.READ_ONLY)
    DTO load(Long id) throws EntityNotFoundException;

    /**
     * Removes the entity with the given id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void remove(Long id) throws EntityNotFoundException, DataAccessException, ValidationException;

    /**
     * Removes all entities with the given ids
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeAll(Collection<Long> ids) throws EntityNotFoundException, DataAccessException, ValidationException;

    /**
     * Saves the given DTO, returning the entity id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long save(DTO dto) throws ValidationException, DataAccessException;
}
