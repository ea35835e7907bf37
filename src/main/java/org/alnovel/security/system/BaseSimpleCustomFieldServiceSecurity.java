/*
 * Security for custom field kinds whose access depends only on two fixed permissions, one to view
 * and one to manage. The properties of the individual field are not looked at: entity access,
 * creation and the check helpers all reduce to whether the session holds the relevant permission.
 */
package org.alnovel.security.system;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.system.fields.CustomFieldData;

/**
 * Base class for custom fields that have one single {@link Permission} to view and another to modify
 */
public abstract class BaseSimpleCustomFieldServiceSecurity<DTO extends CustomFieldDTO, CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, D extends CustomFieldData<DTO>, DP> extends BaseCustomFieldServiceSecurity<DTO, CF, C, PV, D, DP> {

    /**
     * A null permission means that no permission is needed for that kind of access.
     */
    protected final Permission viewPermission;
    protected final Permission managePermission;

    public BaseSimpleCustomFieldServiceSecurity(Class<CF> entityClass, Permission viewPermission, Permission managePermission) {
        super(entityClass);
        this.viewPermission = viewPermission;
        this.managePermission = managePermission;
    }

    @Override
    public final boolean doHasManageAccess(CF entity) {
        // The entity argument is ignored, so every field of this kind gets the same answer.
        return hasManagePermission();
    }

    @Override
    public final boolean doHasViewAccess(CF entity) {
        return hasViewPermission();
    }

    @Override
    protected final void checkCreateNew(DP params) {
        // Creation also reduces to the manage permission, whatever the params hold.
        checkManagePermission();
    }

    protected final void checkManagePermission() throws PermissionDeniedException {
        if (!hasManagePermission()) {
            throw new PermissionDeniedException();
        }
    }

    protected final void checkViewPermission() throws PermissionDeniedException {
        if (!hasViewPermission()) {
            throw new PermissionDeniedException();
        }
    }

    protected final boolean hasManagePermission() {
        // If managePermission is null this returns true without any permission lookup. Otherwise
        // the result of hasPermission is returned.
        return managePermission == null ? true : hasPermission(managePermission);
    }

    protected final boolean hasViewPermission() {
        return viewPermission == null ? true : hasPermission(viewPermission);
    }

}
