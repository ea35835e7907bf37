/*
 * Defines the notification types sent to brokers, each constant binding a propagation rule to
 * three message keys: the subject (also the type's label), the text and the SMS text. All three
 * constants use OWNER_ONLY propagation, and getRole reports Role.BROKER for each. prefix() returns
 * the root type's name, which is the key under which INotificationType.Mapping registers this
 * enum, so Mapping.parse can turn "BROKERING.MEMBER_ASSIGNED" back into the constant.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.access.Role;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.utils.MessageKey;

/**
 * Types of notifications sent to brokers.
 */
public enum BrokeringNotificationType implements UserNotificationType {

    /**
     * Mapping.parse finds constants by name through Enum.valueOf, so renaming one breaks values
     * already stored as prefix.NAME. Declaration order is the tie-breaker in
     * INotificationType.COMPARATOR, so reordering changes how these sort among themselves.
     */
    AD_PENDING_AUTHORIZATION(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.BROKERING_AD_PENDING_AUTHORIZATION,
            MessagingKeys.Notifications.BROKERING_AD_PENDING_AUTHORIZATION_TEXT, MessagingKeys.Notifications.BROKERING_AD_PENDING_AUTHORIZATION_SMS),
    MEMBER_ASSIGNED(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.BROKERING_MEMBER_ASSIGNED,
            MessagingKeys.Notifications.BROKERING_MEMBER_ASSIGNED_TEXT, MessagingKeys.Notifications.BROKERING_MEMBER_ASSIGNED_SMS),
    MEMBER_UNASSIGNED(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.BROKERING_MEMBER_UNASSIGNED,
            MessagingKeys.Notifications.BROKERING_MEMBER_UNASSIGNED_TEXT, MessagingKeys.Notifications.BROKERING_MEMBER_UNASSIGNED_SMS);

    private final OperatorNotificationPropagation propagation;
    private final MessageKey messageKey;
    private final MessageKey keyForText;
    private final MessageKey keyForSms;

    private BrokeringNotificationType(final OperatorNotificationPropagation propagation, final MessageKey messageKey, final MessageKey keyForText,
            final MessageKey keyForSms) {
        this.propagation = propagation;
        this.messageKey = messageKey;
        this.keyForText = keyForText;
        this.keyForSms = keyForSms;
    }

    @Override
    public MessageKey getKeyForSms() {
        return keyForSms;
    }

    @Override
    public MessageKey getKeyForText() {
        return keyForText;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    @Override
    public OperatorNotificationPropagation getPropagation() {
        return propagation;
    }

    @Override
    public Role getRole() {
        return Role.BROKER;
    }

    @Override
    public NotificationRootType getRootType() {
        return NotificationRootType.BROKERING;
    }

    @Override
    public String prefix() {
        return getRootType().name();
    }
}
