package org.alnovel.impl.utils.notifications;

import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.users.BasicUser;

/**
 * Responsible for sending notifications to users
 */
public interface NotificationHandler {

    /**
     * Creates a description for a transaction
     */
    String withDescription(Transaction original);

    /**
     * Returns the accessor for notifications addressed to the given user.
     */
    UserNotificationsHandlerAccessor user(BasicUser user);

    /**
     * Returns the handler for administrator notifications.
     */
    AdminNotificationsHandler admin();
}
