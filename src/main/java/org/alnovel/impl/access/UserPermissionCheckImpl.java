package org.alnovel.impl.access;

import java.util.Collection;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionUserAccess;

/**
 * Grants access to data of one user, picking the "my" or the "user" permission set by whether the
 * logged user is that user.
 */
public class UserPermissionCheckImpl extends BasePermissionCheckImpl implements UserPermissionCheck {

    private final User user;
    private final BasicUser basicUser;
    private Permission[] myPermissions;
    private Permission[] userPermissions;

    /**
     * The user is required; a null one fails at construction rather than when the check runs.
     */
    public UserPermissionCheckImpl(final boolean optional, final AuthHandler authHandler,
            final SessionData sessionData, final BasicUser basicUser) {
        super(optional, authHandler, sessionData);
        if (basicUser == null) {
            throw new IllegalArgumentException("Null user passed to a permission check");
        }
        this.basicUser = basicUser;
        this.user = basicUser.getUser();
    }

    @Override
    public boolean granted() {
        Permission[] permissions;

        User loggedUser = sessionData.getLoggedUser();
        // Both a guest session and a session of another user take the "user" branch.
        if (loggedUser == null || !loggedUser.getUser().equals(user)) {
            // Check "user" permissions
            if (userPermissions == null) {
                // Without a call to user(), access to another user is always denied.
                return false;
            }

            if (userPermissions.length == 0) {
                // No specific permission required, just access to the specific user
                return true;
            }

            // Validate the basic user access
            for (Permission permission : userPermissions) {
                PermissionUserAccess access = permission.getUserAccess();
                // Every listed permission must pass its access rule; one failure denies all,
                // before any permission is looked up.
                switch (access) {
                    case MANAGEMENT_MEMBER:
                    case MANAGEMENT_ANY:
                        // Require this to be for member or any, and the logged user to manage
                        if (!sessionData.manages(user)) {
                            return false;
                        }
                        // Validate if the permission requires to be from member but this is not
                        if (access == PermissionUserAccess.MANAGEMENT_MEMBER && !user.isMember()) {
                            return false;
                        }
                        break;
                    case RELATIONSHIP_MEMBER:
                    case RELATIONSHIP_ANY:
                    case MY_OR_RELATIONSHIP:
                        // Require this to be for member or any, and the logged user to have any relationship
                        if (!sessionData.relatesTo(user)) {
                            return false;
                        }
                        // Validate if the permission requires to be from member but this is not
                        if (access == PermissionUserAccess.RELATIONSHIP_MEMBER || access == PermissionUserAccess.MY_OR_RELATIONSHIP) {
                            if (!user.isMember()) {
                                return false;
                            }

                        }
                        break;
                    default:
                        // Neither MY nor NONE may reach here; user() rejects only NONE, so a MY
                        // permission ends up here.
                        throw new IllegalStateException("Invalid user access on permission check");
                }
            }
            permissions = userPermissions;
        } else {
            // Check "my" permissions
            if (myPermissions == null) {
                // Without a call to my(), access to one's own data is always denied.
                return false;
            }
            if (myPermissions.length == 0) {
                // No specific permission required, just access to the specific user. But this is only valid when
                // the logged basic user (i.e. it's link to the user) is the same of the passed basic user, or a non-restricted operator
                if (sessionData.getLoggedBasicUser().equals(basicUser) || !sessionData.isRestrictedOperator()) {
                    return true;
                } else {
                    return false;
                }
            }
            permissions = myPermissions;
        }
        // Validate if has any of the permissions
        return hasAnyPermission(permissions);
    }

    @Override
    public UserPermissionCheck my(final Permission... myPermission) {
        this.myPermissions = myPermission;
        for (Permission permission : myPermission) {
            PermissionUserAccess userAccess = permission.getUserAccess();
            // A null user access is accepted here as well as the two "my" kinds.
            if (userAccess != null && userAccess != PermissionUserAccess.MY && userAccess != PermissionUserAccess.MY_OR_RELATIONSHIP) {
                throw new IllegalArgumentException("Permission " + permission + " user as 'my' permission on user permission check, but it's user access is " + userAccess);
            }
        }
        return this;
    }

    @Override
    public UserPermissionCheck user(final Permission... userPermission) {
        this.userPermissions = userPermission;
        for (Permission permission : userPermission) {
            PermissionUserAccess userAccess = permission.getUserAccess();
            if (userAccess == PermissionUserAccess.NONE) {
                throw new IllegalArgumentException("Permission " + permission + " user as 'user' permission on user permission check, but it's user access is " + userAccess);
            }
        }
        return this;
    }

    @Override
    public UserPermissionCheck value(final Object value) {
        return (UserPermissionCheck) super.value(value);
    }

    @Override
    public UserPermissionCheck values(final Collection<?> values) {
        return (UserPermissionCheck) super.values(values);
    }
}
