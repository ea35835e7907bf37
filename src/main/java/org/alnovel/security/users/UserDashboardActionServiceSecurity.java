/*
 * Gates each dashboard action operation on the logged user's MY_DASHBOARD_SETTINGS_ENABLE
 * permission, then delegates to the local dashboard service. save also drops any submitted action
 * that is not among those listed as available to the logged user. resolveEntityCheck supplies a
 * visibility rule that shows a stored dashboard action only to the user it belongs to.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.UserDashboardAction;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.UserDashboardActionsServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.dashboardsettings.UserDashboardActionsData;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.UserDashboardActionsService;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * User Dashboard Action Security Implementation.
 */
@Security
public class UserDashboardActionServiceSecurity extends BaseServiceSecurity implements UserDashboardActionsService {

    /**
     * Local service that performs each operation and lists the actions available to a user.
     */
    @Autowired
    private UserDashboardActionsServiceLocal userDashboardActionService;

    @Override
    public UserDashboardActionsData getData() throws FrameworkException {
        checkHasPermission();
        return userDashboardActionService.getData();
    }

    @Override
    public void restoreDefaultDashboardActions() {
        checkHasPermission();
        userDashboardActionService.restoreDefaultDashboardActions();
    }

    @Override
    public void save(final List<DashboardAction> dashboardActions) throws FrameworkException {
        checkHasPermission();
        // Ensure the user only saves things he can choose
        if (CollectionHelper.isNotEmpty(dashboardActions)) {
            List<DashboardAction> available = userDashboardActionService.listAvailable(getLoggedUser());
            dashboardActions.retainAll(available);
        }

        userDashboardActionService.save(dashboardActions);
    }

    @Override
    public void saveOrder(final List<DashboardAction> dashboardActions) throws FrameworkException {
        checkHasPermission();
        userDashboardActionService.saveOrder(dashboardActions);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // Anonymous check bound to UserDashboardAction, so visibility is judged per stored action.
        return new BaseEntityCheck<UserDashboardAction>(UserDashboardAction.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final UserDashboardAction entity) {
                // Visible only when the action's owner equals the logged basic user.
                return entity.getUser().equals(getLoggedBasicUser());
            }
        };
    }

    /**
     * The single permission shared by the four public operations.
     */
    private void checkHasPermission() {
        checkPermission(Permission.MY_DASHBOARD_SETTINGS_ENABLE);
    }
}
