/*
 * Declares the single page anchor of the dashboard settings submodule and the permission needed to
 * open it; every anchor reports ACTIONS_LIST as its menu entry and DASHBOARD_SETTINGS as its
 * submodule.
 */
package org.alnovel.client.app.users.dashboardsettings;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Available anchors for the dashboard actions module
 */
public enum DashboardSettingsPageAnchor implements PageAnchor<UsersSubmodule> {

    ACTIONS_LIST(Permission.MY_DASHBOARD_SETTINGS_ENABLE);

    private SecurityElement[] security;

    /**
     * Security elements are kept as passed, one per constructor argument.
     */
    private DashboardSettingsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return ACTIONS_LIST;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.DASHBOARD_SETTINGS;
    }

}
