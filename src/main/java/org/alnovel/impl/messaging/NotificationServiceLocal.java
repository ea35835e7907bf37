package org.alnovel.impl.messaging;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.services.messaging.NotificationService;

/**
 * Extends NotificationService with the unread count of the logged user and the removal of every
 * notification of a user.
 */
public interface NotificationServiceLocal extends NotificationService {

    /**
     * Returns the number of "hot notifications" (notifications that have not yet been read) of the logged user
     */
    int countNewNotifications();

    /**
     * Removes all notifications of the given user
     */
    void removeAll(BasicUser user);

}
