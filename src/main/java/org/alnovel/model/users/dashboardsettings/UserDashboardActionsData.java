/*
 * Holds two lists of DashboardAction, the assigned ones and the available ones, each stored under
 * its own list descriptor through the inherited Bean get and set. Both are Lists, so they keep
 * order and allow repeats. Nothing here checks that assigned actions are among the available ones,
 * or that either list respects DashboardAction.getRoles.
 */
package org.alnovel.model.users.dashboardsettings;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.dashboard.DashboardAction;

/**
 * Data for customizing the dashboard actions of a user.
 */
public class UserDashboardActionsData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<DashboardAction, UserDashboardActionsData> ASSIGNED = new ListProperty<DashboardAction, UserDashboardActionsData>("assigned",
            DashboardAction.class, UserDashboardActionsData.class);
    public static final ListProperty<DashboardAction, UserDashboardActionsData> AVAILABLE = new ListProperty<DashboardAction, UserDashboardActionsData>("available",
            DashboardAction.class, UserDashboardActionsData.class);

    public List<DashboardAction> getAssigned() {
        return get(ASSIGNED);
    }

    public List<DashboardAction> getAvailable() {
        return get(AVAILABLE);
    }

    public void setAssigned(final List<DashboardAction> assigned) {
        set(ASSIGNED, assigned);
    }

    public void setAvailable(final List<DashboardAction> available) {
        set(AVAILABLE, available);
    }
}
