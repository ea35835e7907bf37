/*
 * Guards changes of a user's status, and reads of the data for such a change, before delegating to
 * the local user status service. For a non-operator user, changeStatus gathers the user's current
 * status and the requested one into a set and drops ACTIVE. It then requires the manage permission
 * that matches each status left in the set. For an operator, the caller must instead be able to
 * manage operators of the operator's owning user. getData applies its own operator and
 * non-operator permission checks, and the delegate is called only after every check has passed
 * without throwing.
 */
package org.alnovel.security.users;

import java.util.EnumSet;
import java.util.Set;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.users.UserStatusServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.users.users.ChangeUserStatusData;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.UserStatusService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class UserStatusServiceSecurity extends BaseServiceSecurity implements UserStatusService {

    @Autowired
    private UserStatusServiceLocal userStatusService;
    @Autowired
    private OperatorServiceSecurity operatorServiceSecurity;

    @Override
    public void changeStatus(final ChangeUserStatusParams params) throws FrameworkException {
        final BasicUser user = conversionHandler.convert(BasicUser.class, params.getUser());
        if (!(user instanceof Operator)) {
            // The set removes duplicates, so each permission is checked once: current DISABLED and
            // requested REMOVED checks DISABLED_USERS_MANAGE and REMOVED_USERS_MANAGE, while
            // current ACTIVE and requested BLOCKED checks only BLOCKED_USERS_MANAGE.
            Set<UserStatus> toCheck = EnumSet.of(user.getStatus());
            final UserStatus newStatus = params.getStatus();
            // A null requested status means only the current status is checked.
            if (newStatus != null) {
                toCheck.add(newStatus);
            }
            // If changing to active or unchanging in active status, no need check permissions
            toCheck.remove(UserStatus.ACTIVE);
            for (UserStatus status : toCheck) {
                switch (status) {
                    case BLOCKED:
                        permission(user).user(Permission.BLOCKED_USERS_MANAGE).check();
                        break;
                    case DISABLED:
                        permission(user).user(Permission.DISABLED_USERS_MANAGE).check();
                        break;
                    case REMOVED:
                        permission(user).user(Permission.REMOVED_USERS_MANAGE).check();
                        break;
                    // Any status without a case here needs no extra permission.
                    default:
                    // Nothing
                }
            }
        } else {
            // Operators are judged through the user that owns them rather than through the status
            // permissions.
            if (!operatorServiceSecurity.canManageOperators(user.getUser())) {
                throw new PermissionDeniedException();
            }
        }
        userStatusService.changeStatus(params);
    }

    @Override
    public ChangeUserStatusData getData(final UserLocatorVO locator) throws FrameworkException {
        final BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
        if (user instanceof Operator) {
            // Operators need both the own-operators and the user-operators management permissions
            // passed to this builder.
            permission(user)
                    .my(Permission.MY_OPERATORS_MANAGE_OPERATORS)
                    .user(Permission.USER_OPERATORS_MANAGE)
                    .check();
        } else {
            permission(user)
                    .user(Permission.BLOCKED_USERS_MANAGE, Permission.DISABLED_USERS_VIEW, Permission.REMOVED_USERS_VIEW)
                    .check();
        }
        return userStatusService.getData(locator);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // No entity check is supplied; each method here performs its own checks before delegating.
        return null;
    }

}
