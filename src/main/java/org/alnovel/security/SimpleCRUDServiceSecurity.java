/*
 * Reduces CRUD access checks to two optional permissions. View access, manage access and creation
 * each depend only on whether the current user holds the matching permission, and a null
 * permission grants access. The constructor rejects any permission whose user access is not NONE,
 * so a misconfigured subclass fails when it is built. The parent's hasAccess still applies the
 * network checks and the per-request cache around these results.
 */
package org.alnovel.security;

import org.alnovel.entities.BaseEntity;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.PermissionUserAccess;

/**
 * Extension of the CRUDServiceSecurity for simpler configuration using permissions
 */
public abstract class SimpleCRUDServiceSecurity<DTO extends EntityDTO, E extends BaseEntity, D extends EntityData<DTO>, DP> extends CRUDServiceSecurity<DTO, E, D, DP> {
    protected final Permission viewPermission;
    protected final Permission managePermission;

    public SimpleCRUDServiceSecurity(final Class<E> entityClass, final Permission viewPermission, final Permission managePermission) {
        super(entityClass);
        // Both permissions go through validate before they are stored, so a bad one stops
        // construction.
        this.viewPermission = validate(viewPermission);
        this.managePermission = validate(managePermission);
    }

    @Override
    public final boolean doHasManageAccess(final E entity) {
        // The entity is ignored, so every entity of this type gets the same answer for one user.
        return hasManagePermission();
    }

    @Override
    public final boolean doHasViewAccess(final E entity) {
        return hasViewPermission();
    }

    @Override
    protected final void checkCreateNew(final DP params) {
        // Creating needs the manage permission and throws PermissionDeniedException without it.
        checkManagePermission();
    }

    /**
     * Checks whether it has the specific management permission, throwing PermissionDeniedException when not allowed
     */
    protected final void checkManagePermission() throws PermissionDeniedException {
        if (!hasManagePermission()) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Checks whether it has the view permission, throwing PermissionDeniedException when not allowed
     */
    protected final void checkViewPermission() throws PermissionDeniedException {
        if (!hasViewPermission()) {
            throw new PermissionDeniedException();
        }
    }

    protected final boolean hasManagePermission() {
        // A null manage permission means no restriction, so this returns true.
        return managePermission == null ? true : hasPermission(managePermission);
    }

    protected final boolean hasViewPermission() {
        return viewPermission == null ? true : hasPermission(viewPermission);
    }

    private Permission validate(final Permission permission) {
        // Only non-null permissions are checked; for example, a permission whose user access is
        // anything but NONE throws IllegalArgumentException.
        if (permission != null && permission.getUserAccess() != PermissionUserAccess.NONE) {
            throw new IllegalArgumentException("SimpleCRUDServiceSecurity should only permissions with user access NONE, but attempted to use " +
                    permission + " which has user access " + permission.getUserAccess());
        }
        return permission;
    }
}
