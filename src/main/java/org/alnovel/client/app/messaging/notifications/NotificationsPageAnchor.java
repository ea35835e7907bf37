/*
 * Page anchors of the notifications submodule. The single SEARCH anchor requires the
 * MY_NOTIFICATIONS_ENABLE permission and acts as its own menu anchor.
 */
package org.alnovel.client.app.messaging.notifications;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.messaging.MessagingSubmodule;

/**
 * Page anchors for the notifications module
 */
public enum NotificationsPageAnchor implements PageAnchor<MessagingSubmodule> {

    SEARCH(Permission.MY_NOTIFICATIONS_ENABLE),
    ;

    private SecurityElement[] security;

    /**
     * The varargs array is stored as given, and security() returns that same array.
     */
    private NotificationsPageAnchor(SecurityElement ...security) {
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
        return MessagingSubmodule.NOTIFICATIONS;
    }

}
