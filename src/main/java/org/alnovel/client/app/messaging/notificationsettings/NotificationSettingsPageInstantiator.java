/*
 * Eagerly created singleton that turns notification settings anchors into pages. The base
 * constructor registers it with the notification settings submodule and the anchor enum class.
 */
package org.alnovel.client.app.messaging.notificationsettings;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.messaging.MessagingSubmodule;

/**
 * Page instantiator used to notification settings page.
 */
public class NotificationSettingsPageInstantiator extends BasePageInstantiator<NotificationSettingsPageAnchor> {

    private static final NotificationSettingsPageInstantiator INSTANCE = new NotificationSettingsPageInstantiator();

    public static NotificationSettingsPageInstantiator instance() {
        return INSTANCE;
    }

    private NotificationSettingsPageInstantiator() {
        // The private constructor plus the static INSTANCE keep a single instantiator; callers
        // obtain it through instance().
        super(MessagingSubmodule.NOTIFICATION_SETTINGS, NotificationSettingsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final NotificationSettingsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case MY_SETTINGS:
            // Both anchors build the same page class, so any difference between own and other
            // users' settings must come from the page or its data.
            case USER_SETTINGS:
                return new NotificationSettingsPage();
            default:
                // An anchor with no case here yields null instead of a page.
                return null;
        }
    }
}
