/*
 * Carries out the notification operations for NotificationsApi. Incoming string ids are turned
 * into model ids by the inherited apiHelper, the work is done by NotificationService or
 * UserValidationService, and model objects are mapped into REST models by NotificationsApiHelper.
 * Commands that change state return no body through okOrNoContent. Reads wrap a single model with
 * ok or a page of results with pageResponse, and pass along the caller's field selection.
 */
package org.alnovel.server.rest.api;

import java.util.List;
import java.util.Optional;

import org.alnovel.model.messaging.notifications.NotificationQuery;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.model.messaging.notifications.NotificationsStatusVO;
import org.alnovel.model.users.users.UserActivityType;
import org.alnovel.server.rest.helpers.NotificationsApiHelper;
import org.alnovel.server.rest.model.Notification;
import org.alnovel.server.rest.model.NotificationQueryFilters;
import org.alnovel.server.rest.model.NotificationsStatus;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.messaging.NotificationService;
import org.alnovel.services.users.UserValidationService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Implementation class for NotificationsApi
 */
@Component
public class NotificationsApiImpl extends BaseApiImpl{
	@Autowired
	private NotificationsApiHelper notificationsApiHelper;
	@Autowired
	private NotificationService notificationService;
	@Autowired
	private UserValidationService userValidationService;
	
	public ResponseEntity<Void> deleteNotification(String id) {
		notificationService.remove(apiHelper.fromId(id));
		// An empty Optional is passed because a delete yields no body; the base class picks the
		// response for that case.
		return okOrNoContent(Optional.empty());
	}
	
	public ResponseEntity<Void> markAsViewed() {
		// No notification ids are involved here; being viewed is recorded as a NOTIFICATION user
		// activity, and no user is passed from this method.
		userValidationService.updateUserActivity(UserActivityType.NOTIFICATION);
		return okOrNoContent(Optional.empty());
	}

	public ResponseEntity<Void> markNotificationsAsRead(List<String> ids) {
		notificationService.markAsRead(apiHelper.fromIds(ids));
		return okOrNoContent(Optional.empty());
	}
	
	
	public ResponseEntity<NotificationsStatus> notificationsStatus() {
		final NotificationsStatusVO status = notificationService.getNotificationsStatus();
		return ok(notificationsApiHelper.toNotificationStatus(status));
	}
	
	public ResponseEntity<List<Notification>> searchNotifications(
			NotificationsApi.SearchNotificationsParams params) {
		
		// The holder goes through two conversions, first to the REST filter model and then to a
		// service query, before the search runs.
		final NotificationQueryFilters filters = ClassHelper.convert(params, NotificationQueryFilters.class);
		final NotificationQuery query = notificationsApiHelper.toNotificationQuery(filters);
		final Page<NotificationVO> resultsPage = notificationService.search(query);
		// Each result is mapped using the entity type taken from its own notification type, so one
		// page can hold notifications of different entity types; params.fields limits the fields
		// returned.
		return pageResponse(resultsPage,  vo -> notificationsApiHelper.toNotification(vo, vo.getType().getNotificationEntityType()), params.fields);
	}

	public ResponseEntity<Notification> viewNotification(String id,
			List<String> fields) {
		final NotificationVO vo = notificationService.load(apiHelper.fromId(id));
		// Uses the same mapping as search, so a single notification and a search result render the
		// same way.
		return ok(notificationsApiHelper.toNotification(vo, vo.getType().getNotificationEntityType()), fields);
	}
}
