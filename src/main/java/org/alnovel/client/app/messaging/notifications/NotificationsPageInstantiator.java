/*
 * Singleton that turns notifications page anchors into new page instances and registers itself
 * with its base class under the NOTIFICATIONS submodule.
 */
package org.alnovel.client.app.messaging.notifications;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.messaging.MessagingSubmodule;

/**
 * Notifications instantiator of pages
 */
public class NotificationsPageInstantiator extends BasePageInstantiator<NotificationsPageAnchor> {

	private final static NotificationsPageInstantiator INSTANCE = new NotificationsPageInstantiator();

	public static NotificationsPageInstantiator instance() {
		return INSTANCE;
	}

	private NotificationsPageInstantiator() {
		super(MessagingSubmodule.NOTIFICATIONS, NotificationsPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(NotificationsPageAnchor pageAnchor) {
		switch (pageAnchor) {
		case SEARCH:
			return new NotificationSearchPage();
		default:
			// An anchor without a case yields null, but SEARCH is the only constant declared, so
			// each anchor gets a page.
			return null;
		}
	}
}
