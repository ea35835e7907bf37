package org.alnovel.security;

import java.util.Collection;

import javax.annotation.PostConstruct;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.AbstractNetworkedServerComponent;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.EntityCheckRegistry;
import org.alnovel.model.EntityVO;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.users.users.IUser;
import org.alnovel.model.users.users.UserLocatorVO;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base implementation for the service security classses
 */
public abstract class BaseServiceSecurity extends AbstractNetworkedServerComponent {

    @Autowired
    private EntityCheckRegistry entityCheckRegistry;

    /**
     * Runs once after injection. The entity check is registered before doInitialize, so subclass
     * initialization can rely on it being in the registry. Final, so subclasses customize through
     * doInitialize.
     */
    @PostConstruct
    public final void initialize() {
        EntityCheck<?> entityCheck = resolveEntityCheck();
        // A null check means this service adds nothing to the registry.
        if (entityCheck != null) {
            entityCheckRegistry.register(entityCheck);
        }
        doInitialize();
    }

    /**
     * Called during initialization time. Subclasses can override for custom initialization needs.
     */
    protected void doInitialize() {
    }

    /**
     * Checks if the current request is not logged
     * @throws PermissionDeniedException if the current request is logged
     */
    protected void checkGuest() {
        if (!isGuest()) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * If the given id is not null, loads the entity with the given id and the given type. If the entity could not be found, throws a EntityNotFoundException.
     * This method tests if the current user is allowed to see the entity
     * @throws EntityNotFoundException
     * @throws PermissionDeniedException
     */
    protected void checkId(final Class<? extends SimpleEntity> entityType, final Long id) {
        // A null id is skipped, so an optional reference passes without any lookup.
        if (id != null) {
            find(entityType, id);
        }
    }

    /**
     * Loads each id in the given collection
     * @throws EntityNotFoundException
     */
    protected void checkIds(final Class<? extends SimpleEntity> entityType, final Collection<Long> ids) {
        // A null collection does nothing; a null element is handed to find as is.
        if (ids == null) {
            return;
        }
        for (Long id : ids) {
            find(entityType, id);
        }
    }

    /**
     * If the given internal name is not null, loads the entity with the given type and internal name. If the entity could not be found, throws a
     * EntityNotFoundException. This method does not check if the current user is allowed to access the entity.
     * @throws EntityNotFoundException
     */
    protected void checkInternalName(final Class<? extends SimpleEntity> entityType, final String internalName) {
        // Types without internal names skip the lookup, so a name given for them is ignored
        // without error. Unlike checkId, only existence is checked, not visibility.
        if (IInternalNamedEntity.class.isAssignableFrom(entityType) && internalName != null) {
            entityManagerHandler.find((Class) entityType, internalName);
        }
    }

    /**
     * Checks if the current request is logged in
     * @throws PermissionDeniedException if the current request is not logged in
     */
    protected void checkLoggedIn() {
        if (!isLoggedIn()) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Delegates to the BasicUser overload; getUser returns null for a null user, which that
     * overload then receives.
     */
    protected BasicUser checkManagesUser(final IUser user) {
        return checkManagesUser(getUser(user));
    }

    protected BasicUser checkRelatesToUser(final IUser user) {
        return checkRelatesToUser(getUser(user));
    }

    /**
     * If the given entity is not null and has a not null id, loads the entity with the given id and the given type. If the entity could not be found, throws a
     * EntityNotFoundException. This method tests if the current user is allowed to see the entity. If the value object has no id, but is an IInternalNamedEntity with
     * an internal name, loads the entity with that internal name and type.
     * @throws EntityNotFoundException
     * @throws PermissionDeniedException
     */
    protected void checkVO(final Class<? extends SimpleEntity> entityType, final EntityVO vo) {
        // The id wins: the internal name is used only when the id is null.
        final Long id = EntityVO.getId(vo);
        if (id != null) {
            checkId(entityType, id);
        } else if (vo instanceof IInternalNamedEntity) {
        	String internalName = ((IInternalNamedEntity) vo).getInternalName();
            checkInternalName(entityType, internalName);
        }
    }

    /**
     * Calls checkVO for every EntityVO in the given list
     * @throws EntityNotFoundException
     * @throws PermissionDeniedException
     */
    protected void checkVOs(final Class<? extends SimpleEntity> entityType, final Collection<? extends EntityVO> vos) {
        if (vos == null) {
            return;
        }
        for (EntityVO vo : vos) {
            checkVO(entityType, vo);
        }
    }

    protected EntityCheckRegistry getEntityCheckRegistry() {
        return entityCheckRegistry;
    }

    /**
     * Gets the BasicUser instance from an IUser. If the given user is not a basic user, loads the IUser from the database. This strategy prevents unecessary database
     * access if the given user is already a BasicUser instance.
     */
    protected BasicUser getUser(final IUser user) {
        // Null maps to null rather than failing, so callers must handle a missing user.
        if (user == null) {
            return null;
        } else if (user instanceof BasicUser) {
            return (BasicUser) user;
        } else {
            // Any IUser that is not already a BasicUser is resolved through a locator, which costs
            // a lookup.
            final UserLocatorVO locator = conversionHandler.convert(UserLocatorVO.class, user);
            return userLocatorHandler.locate(locator).getBasicUser();
        }
    }

    /**
     * Returns the EntityCheck that should be used by this service security
     */
    protected abstract EntityCheck<?> resolveEntityCheck();
}
