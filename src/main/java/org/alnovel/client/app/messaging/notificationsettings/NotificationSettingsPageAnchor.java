/*
 * Defines the two notification settings pages as anchors. Each anchor carries the permission
 * needed to open it, and both belong to the notification settings messaging submodule. Viewing
 * another user's settings highlights the users profile menu entry instead of its own.
 */
package org.alnovel.client.app.messaging.notificationsettings;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.messaging.MessagingSubmodule;

/**
 * Anchors for {@link NotificationSettingsPageInstantiator}
 */
public enum NotificationSettingsPageAnchor implements PageAnchor<MessagingSubmodule> {

    MY_SETTINGS(Permission.MY_NOTIFICATION_SETTINGS_ENABLE), USER_SETTINGS(Permission.USER_NOTIFICATION_SETTINGS_VIEW);

    private SecurityElement[] security;

    /**
     * Varargs let a constant list any number of security elements; each constant here passes
     * exactly one.
     */
    private NotificationSettingsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case MY_SETTINGS:
                return this;
            case USER_SETTINGS:
                // The menu anchor is taken from the users profile page, so this page sits under
                // that page's menu entry.
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            default:
                // This is reached only if a constant is added without a case here.
                throw new IllegalStateException("Unhandled page token");
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public MessagingSubmodule submodule() {
        return MessagingSubmodule.NOTIFICATION_SETTINGS;
    }
}
