/*
 * Search filters form for notifications, bound to a NotificationQuery and adding no fields beyond
 * SearchFiltersForm.
 */
package org.alnovel.client.app.messaging.notifications;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.model.messaging.notifications.NotificationQuery;

/**
 * Form to input notifications filters.
 */
public class NotificationSearchFilters extends SearchFiltersForm<NotificationQuery>{

	public NotificationSearchFilters(NotificationQuery query) {
		super(1, query);
	}


}
