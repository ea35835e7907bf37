/*
 * Defines the notification types sent to marketplace buyers, twelve constants that each pair a
 * propagation rule with a subject key, a text key and an SMS key. Every constant here uses
 * OWNER_ONLY propagation, and getRole returns Role.MEMBER for all of them. The family is
 * identified by the name of NotificationRootType.MARKETPLACE_BUYER. prefix() returns that name,
 * and INotificationType.Mapping registers this enum under the same key. A stored value such as
 * "MARKETPLACE_BUYER.AD_QUESTION_ANSWERED" therefore resolves back to its constant through
 * Mapping.parse. The same root type also fixes where these types fall in
 * INotificationType.COMPARATOR.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.access.Role;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.utils.MessageKey;

/**
 * Types of notifications sent to marketplace buyers.
 */
public enum MarketplaceBuyerNotificationType implements UserNotificationType {

    /**
     * Ordinals decide the order within the family: AD_INTEREST_NOTIFICATION is 0 and
     * AD_QUESTION_ANSWERED is 1, so COMPARATOR returns 0 - 1 = -1 for that pair. Constant names
     * are also parsed with Enum.valueOf, so renaming one breaks previously stored values.
     */
    AD_INTEREST_NOTIFICATION(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.MARKETPLACE_BUYER_AD_INTEREST_NOTIFICATION,
            MessagingKeys.Notifications.MARKETPLACE_BUYER_AD_INTEREST_NOTIFICATION_TEXT, MessagingKeys.Notifications.MARKETPLACE_BUYER_AD_INTEREST_NOTIFICATION_SMS),
    AD_QUESTION_ANSWERED(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.MARKETPLACE_BUYER_AD_QUESTION_ANSWERED,
            MessagingKeys.Notifications.MARKETPLACE_BUYER_AD_QUESTION_ANSWERED_TEXT, MessagingKeys.Notifications.MARKETPLACE_BUYER_AD_QUESTION_ANSWERED_SMS),
    ORDER_CANCELED_BUYER(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_CANCELED_BUYER,
            MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_CANCELED_BUYER_TEXT, MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_CANCELED_BUYER_SMS),
    ORDER_PAYMENT_CANCELED_BUYER(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_PAYMENT_CANCELED_BUYER,
            MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_PAYMENT_CANCELED_BUYER_TEXT, MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_PAYMENT_CANCELED_BUYER_SMS),
    ORDER_PAYMENT_DENIED_BUYER(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_PAYMENT_DENIED_BUYER,
            MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_PAYMENT_DENIED_BUYER_TEXT, MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_PAYMENT_DENIED_BUYER_SMS),
    ORDER_PENDING_AUTHORIZATION_BUYER(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_PENDING_AUTHORIZATION_BUYER,
            MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_PENDING_AUTHORIZATION_BUYER_TEXT, MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_PENDING_AUTHORIZATION_BUYER_SMS),
    ORDER_PENDING_BUYER(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_PENDING_BUYER,
            MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_PENDING_BUYER_TEXT, MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_PENDING_BUYER_SMS),
    ORDER_PENDING_DELIVERY_DATA_BUYER(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_PENDING_DELIVERY_DATA_BUYER,
            MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_PENDING_DELIVERY_DATA_BUYER_TEXT, MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_PENDING_DELIVERY_DATA_BUYER_SMS),
    ORDER_REALIZED_SELLER(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_REALIZED_SELLER,
            MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_REALIZED_SELLER_TEXT, MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_REALIZED_SELLER_SMS),
    ORDER_REJECTED_BY_SELLER(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_REJECTED_BY_SELLER,
            MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_REJECTED_BY_SELLER_TEXT, MessagingKeys.Notifications.MARKETPLACE_BUYER_ORDER_REJECTED_BY_SELLER_SMS),
    SALE_PENDING_BUYER(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.MARKETPLACE_BUYER_SALE_PENDING_BUYER,
            MessagingKeys.Notifications.MARKETPLACE_BUYER_SALE_PENDING_BUYER_TEXT, MessagingKeys.Notifications.MARKETPLACE_BUYER_SALE_PENDING_BUYER_SMS),
    SALE_REJECTED_SELLER(OperatorNotificationPropagation.OWNER_ONLY, MessagingKeys.Notifications.MARKETPLACE_BUYER_SALE_REJECTED_SELLER,
            MessagingKeys.Notifications.MARKETPLACE_BUYER_SALE_REJECTED_SELLER_TEXT, MessagingKeys.Notifications.MARKETPLACE_BUYER_SALE_REJECTED_SELLER_SMS);

    /**
     * All four fields are final and are set only by the constructor, so each constant's
     * propagation and keys are fixed once the enum is loaded.
     */
    private final OperatorNotificationPropagation propagation;
    private final MessageKey messageKey;
    private final MessageKey keyForText;
    private final MessageKey keyForSms;

    /**
     * The three MessageKey parameters are subject, text and SMS, in that order. They share a type,
     * so a constant with two keys swapped still compiles.
     */
    private MarketplaceBuyerNotificationType(final OperatorNotificationPropagation propagation, final MessageKey messageKey, final MessageKey keyForText,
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
        // MARKETPLACE_BUYER has ordinal 4, so COMPARATOR gives these types rank 5. They sort after
        // the feedback and reference family (rank 4) and before the marketplace seller family
        // (rank 6).
        return NotificationRootType.MARKETPLACE_BUYER;
    }

    @Override
    public String prefix() {
        // The result must stay equal to this enum's key in INotificationType.Mapping, or
        // Mapping.parse would look up an unregistered prefix and return null.
        return getRootType().name();
    }
}
