package org.alnovel.impl.access;

import java.util.Collection;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.model.access.Permission;

/**
 * Handles authorization globally and relative to users / groups
 */
public interface AuthHandler {

    /**
     * Return the required values for the given permission
     */
    Collection<?> getRequiredValues(Permission permission);

    /**
     * Return true if the given admin is admin of the given user
     */
    boolean isAdminOf(User admin, BasicUser user);

    /**
     * Return true if the given broker is broker of the given user
     */
    boolean isBrokerOf(User broker, BasicUser user);

    /**
     * Return true if the given possibleManager manages the given user
     */
    boolean manages(BasicUser possibleManager, BasicUser user);

    /**
     * Creates a {@link PermissionCheck permission check} using the given {@link Permission permission}
     */
    PermissionCheck permission(Permission permission);

    /**
     * Creates a {@link PermissionCheck permission check} using the given {@link Permission permission}, but no mandatory value
     */
    PermissionCheck permissionOptionalValue(Permission permission);

    /**
     * Creates a {@link UserPermissionCheck user permission check} for the given user
     */
    UserPermissionCheck permission(BasicUser user);

    /**
     * Creates a {@link UserPermissionCheck user permission check} for the given user, but no mandatory value
     */
    UserPermissionCheck permissionOptionalValue(BasicUser user);

    /**
     * Returns true if both users has some relationship (such as admin of that user, broker of him, manager, etc)
     */
    boolean relatesTo(BasicUser user1, BasicUser user2);

    /**
     * Returns true if the given permission requires values
     */
    boolean requiresValues(Permission permission);
}
