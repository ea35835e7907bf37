/*
 * Defines the member notification types about transaction feedbacks and references, eight
 * constants that each bind a propagation rule to a subject key, a text key and an SMS key. Every
 * constant uses OWNER_ONLY propagation, and getRole reports Role.MEMBER for all of them. prefix()
 * yields the root type name "FEEDBACK_AND_REFERENCE", which is the key INotificationType.Mapping
 * uses for this enum. A value is therefore written as "FEEDBACK_AND_REFERENCE.REFERENCE_CREATED",
 * and Mapping.parse splits it at the first dot and resolves the rest with Enum.valueOf.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.access.Role;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.utils.MessageKey;

/**
 * Types of notifications about transaction feedbacks and references.
 */
public enum FeedbackAndReferenceNotificationType implements UserNotificationType {

    /**
     * The constants are in alphabetical order, and COMPARATOR uses ordinal as the tie-breaker
     * within a family. Inserting a new type in the middle therefore shifts the sort position of
     * every constant after it; for example, FEEDBACK_CHANGED at ordinal 0 sorts before
     * FEEDBACK_CREATED at ordinal 1.
     */
    FEEDBACK_CHANGED(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_CHANGED,
            MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_CHANGED_TEXT, MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_CHANGED_SMS),
    FEEDBACK_CREATED(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_CREATED,
            MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_CREATED_TEXT, MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_CREATED_SMS),
    FEEDBACK_EXPIRATION_REMINDER(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_EXPIRATION_REMINDER,
            MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_EXPIRATION_REMINDER_TEXT, MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_EXPIRATION_REMINDER_SMS),
    FEEDBACK_OPTIONAL(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_OPTIONAL,
            MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_OPTIONAL_TEXT, MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_OPTIONAL_SMS),
    FEEDBACK_REPLY_CREATED(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_REPLY_CREATED,
            MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_REPLY_CREATED_TEXT, MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_REPLY_CREATED_SMS),
    FEEDBACK_REQUIRED(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_REQUIRED,
            MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_REQUIRED_TEXT, MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_FEEDBACK_REQUIRED_SMS),
    REFERENCE_CHANGED(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_REFERENCE_CHANGED,
            MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_REFERENCE_CHANGED_TEXT, MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_REFERENCE_CHANGED_SMS),
    REFERENCE_CREATED(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_REFERENCE_CREATED,
            MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_REFERENCE_CREATED_TEXT, MessagingKeys.Notifications.FEEDBACK_AND_REFERENCE_REFERENCE_CREATED_SMS);

    private final OperatorNotificationPropagation propagation;
    private final MessageKey messageKey;
    private final MessageKey keyForText;
    private final MessageKey keyForSms;

    /**
     * Both key arguments after the subject key have the same type, MessageKey, so swapping the
     * text and SMS keys in a constant still compiles. Check the argument order by hand.
     */
    private FeedbackAndReferenceNotificationType(final OperatorNotificationPropagation propagation, final MessageKey messageKey, final MessageKey keyForText,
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
        return Role.MEMBER;
    }

    @Override
    public NotificationRootType getRootType() {
        // COMPARATOR ranks a user type by its root type's ordinal plus one. FEEDBACK_AND_REFERENCE
        // has ordinal 3, which gives rank 4, so these types sort after the administrator types
        // (rank 0) and the personal, account and brokering families (ranks 1 to 3).
        return NotificationRootType.FEEDBACK_AND_REFERENCE;
    }

    @Override
    public String prefix() {
        // Derived from getRootType() and not stored, so the prefix and the root type cannot drift
        // apart.
        return getRootType().name();
    }
}
