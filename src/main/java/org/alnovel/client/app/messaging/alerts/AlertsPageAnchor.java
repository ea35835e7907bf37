/*
 * Enumerates the two alert search pages, user alerts and system alerts, each tied to the
 * permission needed to view it and to the alerts submodule of messaging.
 */
package org.alnovel.client.app.messaging.alerts;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.messaging.MessagingSubmodule;

public enum AlertsPageAnchor implements PageAnchor<MessagingSubmodule> {
    USER(Permission.USER_ALERTS_VIEW), SYSTEM(Permission.SYSTEM_ALERTS_VIEW);

    /**
     * Permissions passed to the constructor; security() returns this same array, not a copy.
     */
    private SecurityElement[] security;

    private AlertsPageAnchor(final SecurityElement... security) {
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
    public MessagingSubmodule submodule() {
        return MessagingSubmodule.ALERTS;
    }
}
