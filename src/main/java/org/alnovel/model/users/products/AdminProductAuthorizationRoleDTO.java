/*
 * Pairs an authorization role with view and manage flags for an administrator product. Each
 * accessor passes its static BasicProperty constant to the inherited get or set. The two Boolean
 * constants take an extra false constructor argument that the role constant does not.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;

/**
 * Holds whether an administrator product can view or manage the authorizations of a role.
 */
public class AdminProductAuthorizationRoleDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The property name string matches the accessor names, and the two class arguments give the
     * value type and this owning class.
     */
    public static final BasicProperty<AuthorizationRoleVO, AdminProductAuthorizationRoleDTO> AUTHORIZATION_ROLE =
            new BasicProperty<AuthorizationRoleVO, AdminProductAuthorizationRoleDTO>("authorizationRole", AuthorizationRoleVO.class, AdminProductAuthorizationRoleDTO.class);
    public static final BasicProperty<Boolean, AdminProductAuthorizationRoleDTO> VIEW = new BasicProperty<Boolean, AdminProductAuthorizationRoleDTO>("view",
            Boolean.class, AdminProductAuthorizationRoleDTO.class, false);
    public static final BasicProperty<Boolean, AdminProductAuthorizationRoleDTO> MANAGE = new BasicProperty<Boolean, AdminProductAuthorizationRoleDTO>("manage",
            Boolean.class, AdminProductAuthorizationRoleDTO.class, false);

    public AuthorizationRoleVO getAuthorizationRole() {
        return get(AUTHORIZATION_ROLE);
    }

    /**
     * Unboxes the Boolean returned by get; a null there would throw NullPointerException.
     */
    public boolean isManage() {
        return get(MANAGE);
    }

    public boolean isView() {
        return get(VIEW);
    }

    public void setAuthorizationRole(final AuthorizationRoleVO authorizationRole) {
        set(AUTHORIZATION_ROLE, authorizationRole);
    }

    /**
     * The primitive argument is autoboxed to Boolean before set receives it.
     */
    public void setManage(final boolean manage) {
        set(MANAGE, manage);
    }

    public void setView(final boolean view) {
        set(VIEW, view);
    }
}
