package org.alnovel.model.messaging.notifications;

import java.util.Comparator;

import org.alnovel.model.access.Role;

/**
 * A type of notification sent to users. Each {@link NotificationRootType} has its own enum.
 */
public interface UserNotificationType extends INotificationType {

    /**
     * Orders the types by root type, and within the same root by declaration order
     */
    public static final Comparator<UserNotificationType> COMPARATOR = new Comparator<UserNotificationType>() {
        // Delegates to INotificationType.COMPARATOR so user types sort exactly like every other
        // notification type. The wrapper only narrows the type, so it fits where a
        // Comparator<UserNotificationType> is required.
        @Override
        public int compare(final UserNotificationType t1, final UserNotificationType t2) {
            return INotificationType.COMPARATOR.compare(t1, t2);
        }
    };

    /**
     * How the notification is propagated to the operators of the user
     */
    OperatorNotificationPropagation getPropagation();

    /**
     * The role of the products which enable this type
     */
    Role getRole();

    /**
     * Only the accessor is declared here; each implementing enum supplies its own root type.
     */
    NotificationRootType getRootType();
}
