/*
 * Lists the report pages of the system REPORTS submodule, each carrying the security elements
 * needed to open it. Every anchor is its own menu entry and always belongs to REPORTS.
 */
package org.alnovel.client.app.system.reports;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

public enum ReportsPageAnchor implements PageAnchor<SystemSubmodule> {
    SYSTEM_REPORTS(Permission.SYSTEM_REPORTS_VIEW),
    USER_REPORTS(Permission.SYSTEM_USERS_REPORTS_VIEW),
    /**
     * Passes no security elements, so security() returns an empty array for this anchor.
     */
    USER_REPORTS_PANEL,
    USER_REPORTS_LIST(Permission.SYSTEM_USERS_REPORTS_VIEW);
    private SecurityElement[] security;

    private ReportsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.REPORTS;
    }
}
