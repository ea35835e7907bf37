/*
 * Declares the list and details pages of the scheduled tasks submodule. Each one requires both
 * in-network access and the system configuration view permission. Both report LIST as their menu
 * anchor, so the details page points to the list's menu entry.
 */
package org.alnovel.client.app.system.scheduledtasks;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.InNetwork;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

public enum ScheduledTasksPageAnchor implements PageAnchor<SystemSubmodule> {
    LIST(new RequireAll(InNetwork.INSTANCE, Permission.SYSTEM_CONFIGURATION_VIEW)),
    DETAILS(new RequireAll(InNetwork.INSTANCE, Permission.SYSTEM_CONFIGURATION_VIEW));

    private SecurityElement[] security;

    private ScheduledTasksPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return LIST;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.SCHEDULED_TASKS;
    }
}
