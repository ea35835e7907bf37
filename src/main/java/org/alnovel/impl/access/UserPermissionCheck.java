/*
 * Fluent permission check on one user, with one permission set for when the logged user is that
 * user and another for everyone else.
 */
package org.alnovel.impl.access;

import java.util.Collection;

import org.alnovel.model.access.Permission;

public interface UserPermissionCheck extends PermissionCheck {
    UserPermissionCheck my(Permission... myPermission);

    UserPermissionCheck user(Permission... userPermission);

    /**
     * Return type is narrowed so chained calls keep the user-specific methods.
     */
    @Override
    UserPermissionCheck value(Object value);

    @Override
    UserPermissionCheck values(Collection<?> values);
}
