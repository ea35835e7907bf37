/*
 * Enum of eight personal notification kinds, each fixed at declaration with an operator
 * propagation mode and three message keys (message, text and SMS) that the overridden getters
 * return unchanged. Role and root type are not stored per constant: every constant answers
 * Role.MEMBER and NotificationRootType.PERSONAL, and prefix derives from that root type.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.access.Role;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.utils.MessageKey;

/**
 * Types of personal notifications, about the user itself.
 */
public enum PersonalNotificationType implements UserNotificationType {

    /**
     * The first three constants use OWNER_ONLY propagation and the remaining five use
     * DESTINATION_ONLY; none of the eight uses ALL_OPERATORS.
     */
    BROKER_ASSIGNED(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.PERSONAL_BROKER_ASSIGNED,
            MessagingKeys.Notifications.PERSONAL_BROKER_ASSIGNED_TEXT, MessagingKeys.Notifications.PERSONAL_BROKER_ASSIGNED_SMS),
    BROKER_UNASSIGNED(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.PERSONAL_BROKER_UNASSIGNED,
            MessagingKeys.Notifications.PERSONAL_BROKER_UNASSIGNED_TEXT, MessagingKeys.Notifications.PERSONAL_BROKER_UNASSIGNED_SMS),
    MAX_SMS_PER_MONTH_REACHED(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.PERSONAL_MAX_SMS_PER_MONTH_REACHED,
            MessagingKeys.Notifications.PERSONAL_MAX_SMS_PER_MONTH_REACHED_TEXT, MessagingKeys.Notifications.PERSONAL_MAX_SMS_PER_MONTH_REACHED_SMS),
    NEW_TOKEN(OperatorNotificationPropagation.DESTINATION_ONLY, MessagingKeys.Notifications.PERSONAL_NEW_TOKEN,
            MessagingKeys.Notifications.PERSONAL_NEW_TOKEN_TEXT, MessagingKeys.Notifications.PERSONAL_NEW_TOKEN_SMS),
    NEW_TOKEN_PENDING_ACTIVATION(OperatorNotificationPropagation.DESTINATION_ONLY, MessagingKeys.Notifications.PERSONAL_NEW_TOKEN_PENDING_ACTIVATION,
            MessagingKeys.Notifications.PERSONAL_NEW_TOKEN_PENDING_ACTIVATION_TEXT, MessagingKeys.Notifications.PERSONAL_NEW_TOKEN_PENDING_ACTIVATION_SMS),
    PASSWORD_STATUS_CHANGED(OperatorNotificationPropagation.DESTINATION_ONLY, MessagingKeys.Notifications.PERSONAL_PASSWORD_STATUS_CHANGED,
            MessagingKeys.Notifications.PERSONAL_PASSWORD_STATUS_CHANGED_TEXT, MessagingKeys.Notifications.PERSONAL_PASSWORD_STATUS_CHANGED_SMS),
    TOKEN_STATUS_CHANGED(OperatorNotificationPropagation.DESTINATION_ONLY, MessagingKeys.Notifications.PERSONAL_TOKEN_STATUS_CHANGED,
            MessagingKeys.Notifications.PERSONAL_TOKEN_STATUS_CHANGED_TEXT, MessagingKeys.Notifications.PERSONAL_TOKEN_STATUS_CHANGED_SMS),
    USER_STATUS_CHANGED(OperatorNotificationPropagation.DESTINATION_ONLY, MessagingKeys.Notifications.PERSONAL_USER_STATUS_CHANGED,
            MessagingKeys.Notifications.PERSONAL_USER_STATUS_CHANGED_TEXT, MessagingKeys.Notifications.PERSONAL_USER_STATUS_CHANGED_SMS);

    private final OperatorNotificationPropagation propagation;
    private final MessageKey messageKey;
    private final MessageKey keyForText;
    private final MessageKey keyForSms;

    /**
     * Arguments must come in the order propagation, message key, text key, SMS key. The three keys
     * share the MessageKey type, so swapping two of them still compiles but makes getKeyForText or
     * getKeyForSms return the wrong key.
     */
    private PersonalNotificationType(final OperatorNotificationPropagation propagation, final MessageKey messageKey, final MessageKey keyForText,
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

    /**
     * The same for the whole enum, so one constant cannot be given a different role without
     * changing this method for all eight.
     */
    @Override
    public Role getRole() {
        return Role.MEMBER;
    }

    @Override
    public NotificationRootType getRootType() {
        return NotificationRootType.PERSONAL;
    }

    /**
     * Computed from getRootType rather than stored: PERSONAL.name() gives the prefix "PERSONAL"
     * for every constant, and any change to getRootType changes the prefix as well.
     */
    @Override
    public String prefix() {
        return getRootType().name();
    }
}
