package org.alnovel.security;

import java.io.Serializable;
import java.util.Collection;
import java.util.function.Predicate;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataSubjectId;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.DataAccessException;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.security.system.EntityLogServiceSecurity;
import org.alnovel.services.CRUDWithConfirmationPasswordService;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security CRUD service for an entity
 */
public abstract class CRUDServiceSecurity<DTO extends EntityDTO, E extends BaseEntity, D extends EntityData<DTO>, DP> extends BaseServiceSecurity implements CRUDWithConfirmationPasswordService<DTO, D, DP> {

    /**
     * Cache key for access results within one invocation: subject, view or manage, entity class
     * and id. Because the class is part of the key, entities of different classes with the same id
     * get separate entries.
     */
    private static class AccessKey implements Serializable {
        private static final long serialVersionUID = 1L;
        private final SessionDataSubjectId subjectId;
        private final ViewManageOperation operation;
        private final Class<? extends BaseEntity> entityClass;
        private final Long entityId;

        /**
         * Any field may be null. An unsaved entity has no id, so all unsaved entities of one class
         * share a key.
         */
        public AccessKey(final SessionDataSubjectId subjectId, final ViewManageOperation operation, final Class<? extends BaseEntity> entityClass,
                final Long entityId) {
            this.subjectId = subjectId;
            this.operation = operation;
            this.entityClass = entityClass;
            this.entityId = entityId;
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            AccessKey other = (AccessKey) obj;
            if (entityClass == null) {
                if (other.entityClass != null) {
                    return false;
                }
            } else if (!entityClass.equals(other.entityClass)) {
                return false;
            }
            if (entityId == null) {
                if (other.entityId != null) {
                    return false;
                }
            } else if (!entityId.equals(other.entityId)) {
                return false;
            }
            // operation is an enum, so an identity comparison is enough.
            if (operation != other.operation) {
                return false;
            }
            if (subjectId == null) {
                if (other.subjectId != null) {
                    return false;
                }
            } else if (!subjectId.equals(other.subjectId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Standard 31-multiplier combination with nulls counted as 0; it must cover the same
            // fields as equals.
            result = 31 * result + (entityClass == null ? 0 : entityClass.hashCode());
            result = 31 * result + (entityId == null ? 0 : entityId.hashCode());
            result = 31 * result + (operation == null ? 0 : operation.hashCode());
            result = 31 * result + (subjectId == null ? 0 : subjectId.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // Assumes entityClass is not null; a null class throws here.
            return operation + " by " + subjectId + " on " + entityClass.getSimpleName() + "#" + entityId;
        }
    }

    protected final Class<E> entityClass;
    @Autowired
    private EntityLogServiceSecurity entityLogServiceSecurity;

    public CRUDServiceSecurity(final Class<E> entityClass) {
        this.entityClass = entityClass;
    }

    /**
     * Only READ maps to view access; CREATE, UPDATE and DELETE all require manage access.
     */
    public boolean canPerformOperation(final E entity, final CRUDOperation operation) {
        if (operation == CRUDOperation.READ) {
            return hasViewAccess(entity);
        } else {
            return hasManageAccess(entity);
        }
    }

    /**
     * Checks if the logged user has MANAGE access on the given entity. It throws a PermissionDeniedException if the user has not access.
     * @throws PermissionDeniedException
     */
    public final void checkManageAccess(final E entity) throws PermissionDeniedException {
        if (!hasManageAccess(entity)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Checks if the current user can perform the given operation on the given entity
     * @throws PermissionDeniedException if the logged user can not perfor the given operation
     */
    public final void checkOperation(final E entity, final CRUDOperation operation) {
        if (!canPerformOperation(entity, operation)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Checks if the logged user has VIEW access on the given entity. It throws a PermissionDeniedException if the user has not access.
     * @throws PermissionDeniedException
     */
    public final void checkViewAccess(final E entity) throws PermissionDeniedException {
        if (!hasViewAccess(entity)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Specific view access check. Implementations should use the permissions or the logged in user. This method is called during runtime once and after the result
     * is cached.
     */
    public abstract boolean doHasViewAccess(E entity);

    /**
     * Unchecked cast: requesting a subtype that does not match the loaded entity fails at the
     * caller with ClassCastException.
     */
    public <Entity extends E> Entity find(final Long id) {
        return (Entity) find(entityClass, id);
    }

    @Override
    public final PasswordInputDTO getConfirmationPasswordInputForRemove(final Long id) throws FrameworkException {
        // Permission is checked before delegating, so a denied user never reaches the
        // implementation.
        checkOperation(find(id), CRUDOperation.DELETE);
        return getImplementationWithConfirmationPassword().getConfirmationPasswordInputForRemove(id);
    }

    public final D getData(final Long id) throws FrameworkException {
        // The entity is loaded and view-checked before any data is built. Editability comes from
        // UPDATE, which means manage access.
        final E entity = find(id);
        checkViewAccess(entity);
        final D data = getImplementation().getData(id);
        data.setEditable(canPerformOperation(entity, CRUDOperation.UPDATE));
        data.setCanViewHistoryLog(canViewHistoryLog(entity));
        customizeData(data);
        return data;
    }

    public final D getDataForNew(final DP params) throws FrameworkException {
        checkCreateNew(params);
        final D data = getImplementation().getDataForNew(params);
        // Always editable, because checkCreateNew has already passed.
        data.setEditable(true);
        customizeData(data);
        return data;
    }

    public Class<E> getEntityClass() {
        return entityClass;
    }

    /**
     * Checks if the logged in user has management access on the current entity. This method is called during the flow of the request and caches the response.
     */
    public final boolean hasManageAccess(final E entity) {
        return hasAccess(entity, ViewManageOperation.MANAGE, this::doHasManageAccess);
    }

    /**
     * Checks if the logged in user has view access on the given entity. This method is called during the flow of the request and caches the response.
     */
    public final boolean hasViewAccess(final E entity) {
        return hasAccess(entity, ViewManageOperation.VIEW, this::doHasViewAccess);
    }

    /**
     * Checks for implementation specific access details, which are not covered by the other access methods in this class (like view and manage access)
     */
    public abstract boolean isAccessible(SessionData sessionData, E entity);

    public final DTO load(final Long id) throws EntityNotFoundException {
        checkOperation(find(id), CRUDOperation.READ);
        return getImplementation().load(id);
    }

    public final void remove(final Long id) throws EntityNotFoundException, DataAccessException, ValidationException {
        checkOperation(find(id), CRUDOperation.DELETE);
        getImplementation().remove(id);
    }

    public final void removeAll(final Collection<Long> ids) throws EntityNotFoundException, DataAccessException, ValidationException {
        // A null or empty collection returns without any check or delegation.
        if (!CollectionHelper.isNotEmpty(ids)) {
            return;
        }
        // Every id is checked first, so a single denied id aborts the whole removal before
        // anything is removed.
        for (Long id : ids) {
            checkOperation(find(id), CRUDOperation.DELETE);
        }
        getImplementation().removeAll(ids);
    }

    @Override
    public final void removeAllWithConfirmationPassword(final Collection<Long> ids, final String confirmationPassword) throws EntityNotFoundException,
            DataAccessException, ValidationException {
        if (!CollectionHelper.isNotEmpty(ids)) {
            return;
        }
        for (Long id : ids) {
            checkOperation(find(id), CRUDOperation.DELETE);
        }
        getImplementationWithConfirmationPassword().removeAllWithConfirmationPassword(ids, confirmationPassword);
    }

    @Override
    public final void removeWithConfirmationPassword(final Long id, final String confirmationPassword) throws FrameworkException {
        checkOperation(find(id), CRUDOperation.DELETE);
        getImplementationWithConfirmationPassword().removeWithConfirmationPassword(id, confirmationPassword);
    }

    public final Long save(final DTO dto) throws ValidationException, DataAccessException {
        checkSave(dto);
        return getImplementation().save(dto);
    }

    @Override
    public final Long saveWithConfirmationPassword(final DTO dto, final String confirmationPassword) throws FrameworkException {
        checkSave(dto);
        return getImplementationWithConfirmationPassword().saveWithConfirmationPassword(dto, confirmationPassword);
    }

    /**
     * Checks if the history log of the given entity can be viewed
     */
    protected boolean canViewHistoryLog(final E entity) {
        // Entities without a log type never expose a history log, whatever the permissions.
        if (entity.getLogType() == null) {
            return false;
        }
        return entityLogServiceSecurity.canViewEntityLog(entity);
    }

    /**
     * Checks if its allowed to create a new instance of this entity
     */
    protected abstract void checkCreateNew(DP params);

    /**
     * Customizes the data after being returned
     */
    protected void customizeData(final D data) {
    }

    /**
     * Specific manage access check. Implementations should use the permissions or the logged in user. This method is called during runtime once and after the result
     * is cached.
     */
    protected abstract boolean doHasManageAccess(E entity);

    /**
     * Called before saving, after the operation has been checked
     */
    protected void onBeforeSave(final DTO dto, final E entity) {
    }

    /**
     * Returns the local service implementation
     */
    protected abstract CRUDServiceLocal<E, DTO, D, DP> getImplementation();

    @Override
    protected final EntityCheck<E> resolveEntityCheck() {
        // An entity is visible when either view access or the implementation-specific isAccessible
        // grants it.
        return new BaseEntityCheck<E>(entityClass) {
            @Override
            public boolean isVisible(final SessionData sessionData, final E entity) {
                if (!CRUDServiceSecurity.this.hasViewAccess(entity) && !CRUDServiceSecurity.this.isAccessible(sessionData, entity)) {
                    return false;
                }
                return true;
            }
        };
    }

    private void checkSave(final DTO dto) {
        // A null DTO is reported as not found rather than as invalid input.
        if (dto == null) {
            throw new EntityNotFoundException();
        }
        // Validation runs before the permission check, so invalid input fails with a validation
        // error even for a user who may not save.
        getImplementation().validate(dto);
        final E entity;
        final CRUDOperation operation;
        if (dto.isTransient()) {
            // A new entity is built from the DTO so the create operation can be checked on it
            entity = getImplementation().toEntity(dto);
            // Sets the session's network so the network checks in hasAccess judge the new entity
            // against it.
            if (entity instanceof DefinesNetwork) {
                ((DefinesNetwork) entity).setNetwork(getSessionData().getNetwork());
            }
            entityManagerHandler.clear();
            operation = CRUDOperation.CREATE;
        } else {
            // For updates, the stored entity is checked, not the incoming DTO.
            entity = find(dto.getId());
            operation = CRUDOperation.UPDATE;
        }
        checkOperation(entity, operation);
        // Runs only once the operation check has passed.
        onBeforeSave(dto, entity);
    }

    @SuppressWarnings("unchecked")
    private CRUDWithConfirmationPasswordService<DTO, D, DP> getImplementationWithConfirmationPassword() {
        // Unchecked cast: an implementation that is not also a confirmation-password service fails
        // with ClassCastException on these calls.
        return (CRUDWithConfirmationPasswordService<DTO, D, DP>) getImplementation();
    }

    private boolean hasAccess(final E entity, final ViewManageOperation operation, final Predicate<E> check) {
        final InvocationContext invocationContext = InvocationContext.get();
        final SessionData sessionData = invocationContext.sessionData();
        // System sessions bypass every check and never touch the cache.
        if (sessionData.isSystem()) {
            return true;
        }
        // Reads entity.getId(), so a null entity throws NullPointerException here.
        if (entity.getId() == null) {
            // Unsaved entities share a key, so each one is checked on its own without the cache.
            return computeAccess(entity, operation, check);
        }
        final AccessKey key = new AccessKey(sessionData.getSubjectId(), operation, entityClass, entity.getId());
        // The supplier runs only on the first lookup of this key in the current invocation. Later
        // calls reuse the stored result, so a change in permissions within the same invocation is
        // not seen.
        final Boolean result = invocationContext.getAttribute(key, () -> computeAccess(entity, operation, check));
        // A null result counts as denied.
        return Boolean.TRUE.equals(result);
    }

    private boolean computeAccess(final E entity, final ViewManageOperation operation, final Predicate<E> check) {
        boolean access;
        // View operations are allowed from other networks (global entities)
        if (operation == ViewManageOperation.VIEW) {
            access = inSameNetworkOrGlobal(entity);
        } else {
            access = inSameNetwork(entity);
        }
        // Both checks must pass. The non-short-circuit &= means the specific check still runs
        // when the network check has already failed.
        access &= check.test(entity);
        return access;
    }
}
