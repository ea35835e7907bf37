package org.alnovel.services;

import java.util.Collection;

import org.alnovel.model.DataAccessException;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;

/**
 * A {@link CRUDService} whose save and remove operations may require a confirmation password
 */
public interface CRUDWithConfirmationPasswordService<DTO extends EntityDTO, D extends EntityData<DTO>, DP> extends CRUDService<DTO, D, DP> {

    /**
     * Returns the confirmation password input needed to remove the entity with the given id, if any
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PasswordInputDTO getConfirmationPasswordInputForRemove(Long id) throws FrameworkException;

    /**
     * Removes all entities with the given ids, checking the confirmation password
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeAllWithConfirmationPassword(Collection<Long> ids, String confirmationPassword) throws EntityNotFoundException, DataAccessException,
            ValidationException, FrameworkException;

    /**
     * Removes the entity with the given id, checking the confirmation password
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeWithConfirmationPassword(Long id, String confirmationPassword) throws FrameworkException;

    /**
     * Saves the given DTO, checking the confirmation password, and returns the entity id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long saveWithConfirmationPassword(DTO dto, String confirmationPassword) throws FrameworkException;
}
