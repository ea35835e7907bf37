/*
 * Adds one general notify entry taking the recipient, the notification type, a link, a related
 * user and any number of entity ids.
 */
package org.alnovel.impl.utils.notifications;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.notifications.UserNotificationType;

public interface NotificationHandlerImplementor extends NotificationHandler {

    void notify(BasicUser to, UserNotificationType type, NotificationURL url, User relatedUser, Object... entityIds);

}
