/*
 * Carries out the notification operations for NotificationsApi by turning string ids and request
 * parameters into NotificationService calls and mapping the returned value objects to REST models.
 * Ids are converted by the inherited apiHelper, status and notification objects are mapped by
 * NotificationsApiHelper, and the operations without a body end with the inherited ok() response.
 */
package org.alnovel.server.rest.api;

import java.util.List;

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

@Component
public class NotificationsApiImpl extends BaseApiImpl {

    @Autowired
    private NotificationsApiHelper notificationsApiHelper;
    @Autowired
    private NotificationService notificationService;
    @Autowired
    private UserValidationService userValidationService;

    public ResponseEntity<Void> deleteNotification(String id) {
        // The string id is converted by apiHelper.fromId before removal, and the Void response
        // carries no body.
        notificationService.remove(apiHelper.fromId(id));
        return ok();
    }

    public ResponseEntity<Void> markAsViewed() {
        // Records a NOTIFICATION user activity. This activity is the last view date that the
        // status and onlyNew search notes refer to.
        userValidationService.updateUserActivity(UserActivityType.NOTIFICATION);
        return ok();
    }

    public ResponseEntity<Void> markNotificationsAsRead(List<String> ids) {
        // The whole id list is converted in one apiHelper.fromIds call and marked as read in a
        // single service call.
        notificationService.markAsRead(apiHelper.fromIds(ids));
        return ok();
    }

    public ResponseEntity<NotificationsStatus> notificationsStatus() {
        NotificationsStatusVO status = notificationService.getNotificationsStatus();
        return ok(notificationsApiHelper.toNotificationStatus(status));
    }

    public ResponseEntity<List<Notification>> searchNotifications(NotificationsApi.SearchNotificationsParams params) {
        // The params holder is converted into NotificationQueryFilters, which are then turned into
        // a service query. The resulting page is mapped with toNotification and passed, together
        // with params.fields, to the inherited pageResponse.
        NotificationQueryFilters filters = ClassHelper.convert(params, NotificationQueryFilters.class);
        NotificationQuery query = notificationsApiHelper.toNotificationQuery(filters);
        Page<NotificationVO> resultsPage = notificationService.search(query);
        return pageResponse(resultsPage, notificationsApiHelper::toNotification, params.fields);
    }

    public ResponseEntity<Notification> viewNotification(String id, List<String> fields) {
        return ok(notificationsApiHelper.toNotification(notificationService.load(apiHelper.fromId(id))));
    }
}
