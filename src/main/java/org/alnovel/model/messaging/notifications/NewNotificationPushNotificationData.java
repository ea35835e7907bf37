package org.alnovel.model.messaging.notifications;

import java.io.Serializable;

/**
 * Data pushed when a new notification arrives.
 */
public class NewNotificationPushNotificationData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The name under which the browser client registers the factory of this class
     */
    public static final String JSO_NAME = "org.alnovel.model.messaging.notifications.NewNotificationPushNotificationData";

    /**
     * Returns a new, empty instance
     */
    public static NewNotificationPushNotificationData createInstance() {
        return new NewNotificationPushNotificationData();
    }

    /**
     * The count stays 0, and the notification stays null, until the setters are called.
     */
    private int newNotifications;
    private NotificationVO notification;

    public int getNewNotifications() {
        return newNotifications;
    }

    public NotificationVO getNotification() {
        return notification;
    }

    public void setNewNotifications(final int newNotifications) {
        this.newNotifications = newNotifications;
    }

    public void setNotification(final NotificationVO notification) {
        this.notification = notification;
    }
}
