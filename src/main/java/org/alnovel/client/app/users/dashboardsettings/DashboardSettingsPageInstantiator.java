/*
 * Eagerly created singleton that turns dashboard settings anchors into pages; the base class is
 * given the submodule and the anchor enum type, and doInstantiate builds a new list page for each
 * ACTIONS_LIST request.
 */
package org.alnovel.client.app.users.dashboardsettings;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Page instantiator for the dashboard actions module
 */
public class DashboardSettingsPageInstantiator extends BasePageInstantiator<DashboardSettingsPageAnchor> {

    public static DashboardSettingsPageInstantiator instance() {
        return INSTANCE;
    }

    private static final DashboardSettingsPageInstantiator INSTANCE = new DashboardSettingsPageInstantiator();

    private DashboardSettingsPageInstantiator() {
        super(UsersSubmodule.DASHBOARD_SETTINGS, DashboardSettingsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final DashboardSettingsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case ACTIONS_LIST:
                return new UserDashboardActionsListPage();
        }
        // Reached for any anchor the switch does not handle, returning no page.
        return null;
    }

}
