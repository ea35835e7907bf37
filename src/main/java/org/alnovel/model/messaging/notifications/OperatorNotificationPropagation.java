package org.alnovel.model.messaging.notifications;

/**
 * How notifications are propagated to operators.
 */
public enum OperatorNotificationPropagation {

    /**
     * Each user notification type picks one of these values through getPropagation.
     */
    ALL_OPERATORS,
    DESTINATION_ONLY,
    OWNER_ONLY;
}
