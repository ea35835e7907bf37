/*
 * Defines the notification types sent to marketplace sellers, fifteen constants that each pair a
 * propagation rule with a subject key, a text key and an SMS key. Unlike the brokering, feedback
 * and buyer families, every constant here uses ALL_OPERATORS propagation instead of OWNER_ONLY.
 * getRole returns Role.MEMBER. prefix() returns the name of
 * NotificationRootType.MARKETPLACE_SELLER, the key INotificationType.Mapping uses for this enum,
 * so a string such as "MARKETPLACE_SELLER.ORDER_CREATED" parses back to its constant. Because that
 * root type is declared last, these types sort last in INotificationType.COMPARATOR.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.access.Role;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.utils.MessageKey;

/**
 * Types of notifications sent to marketplace sellers.
 */
public enum MarketplaceSellerNotificationType implements UserNotificationType {

    /**
     * Enum.valueOf in Mapping.parse looks these up by name, so renaming a constant breaks any
     * value already stored in prefix.NAME form.
     */
    AD_AUTHORIZED(OperatorNotificationPropagation.ALL_OPERATORS, MessagingKeys.Notifications.MARKETPLACE_SELLER_AD_AUTHORIZED,
            MessagingKeys.Notifications.MARKETPLACE_SELLER_AD_AUTHORIZED_TEXT, MessagingKeys.Notifications.MARKETPLACE_SELLER_AD_AUTHORIZED_SMS),
    AD_EXPIRED(OperatorNotificationPropagation.ALL_OPERATORS, MessagingKeys.Notifications.MARKETPLACE_SELLER_AD_EXPIRED,
            MessagingKeys.Notifications.MARKETPLACE_SELLER_AD_EXPIRED_TEXT, MessagingKeys.Notifications.MARKETPLACE_SELLER_AD_EXPIRED_SMS),
    AD_QUESTION_CREATED(OperatorNotificationPropagation.ALL_OPERATORS, MessagingKeys.Notifications.MARKETPLACE_SELLER_AD_QUESTION_CREATED,
            MessagingKeys.Notifications.MARKETPLACE_SELLER_AD_QUESTION_CREATED_TEXT, MessagingKeys.Notifications.MARKETPLACE_SELLER_AD_QUESTION_CREATED_SMS),
    AD_REJECTED(OperatorNotificationPropagation.ALL_OPERATORS, MessagingKeys.Notifications.MARKETPLACE_SELLER_AD_REJECTED,
            MessagingKeys.Notifications.MARKETPLACE_SELLER_AD_REJECTED_TEXT, MessagingKeys.Notifications.MARKETPLACE_SELLER_AD_REJECTED_SMS),
    /**
     * The order is roughly alphabetical, and COMPARATOR orders by ordinal within the family.
     * AD_AUTHORIZED (0) therefore sorts first and SALE_REALIZED_BUYER (14) last. Adding a constant
     * in the middle moves every later one by one position.
     */
    ARTICLE_OUT_OF_STOCK(OperatorNotificationPropagation.ALL_OPERATORS, MessagingKeys.Notifications.MARKETPLACE_SELLER_ARTICLE_OUT_OF_STOCK,
            MessagingKeys.Notifications.MARKETPLACE_SELLER_ARTICLE_OUT_OF_STOCK_TEXT, MessagingKeys.Notifications.MARKETPLACE_SELLER_ARTICLE_OUT_OF_STOCK_SMS),
    LOW_STOCK_QUANTITY(OperatorNotificationPropagation.ALL_OPERATORS, MessagingKeys.Notifications.MARKETPLACE_SELLER_LOW_STOCK_QUANTITY,
            MessagingKeys.Notifications.MARKETPLACE_SELLER_LOW_STOCK_QUANTITY_TEXT, MessagingKeys.Notifications.MARKETPLACE_SELLER_LOW_STOCK_QUANTITY_SMS),
    ORDER_CANCELED_SELLER(OperatorNotificationPropagation.ALL_OPERATORS, MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_CANCELED_SELLER,
            MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_CANCELED_SELLER_TEXT, MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_CANCELED_SELLER_SMS),
    ORDER_CREATED(OperatorNotificationPropagation.ALL_OPERATORS, MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_CREATED,
            MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_CREATED_TEXT, MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_CREATED_SMS),
    ORDER_PAYMENT_CANCELED_SELLER(OperatorNotificationPropagation.ALL_OPERATORS, MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_PAYMENT_CANCELED_SELLER,
            MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_PAYMENT_CANCELED_SELLER_TEXT, MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_PAYMENT_CANCELED_SELLER_SMS),
    ORDER_PAYMENT_DENIED_SELLER(OperatorNotificationPropagation.ALL_OPERATORS, MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_PAYMENT_DENIED_SELLER,
            MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_PAYMENT_DENIED_SELLER_TEXT, MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_PAYMENT_DENIED_SELLER_SMS),
    ORDER_PENDING_AUTHORIZATION_SELLER(OperatorNotificationPropagation.ALL_OPERATORS, MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_PENDING_AUTHORIZATION_SELLER,
            MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_PENDING_AUTHORIZATION_SELLER_TEXT, MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_PENDING_AUTHORIZATION_SELLER_SMS),
    ORDER_PENDING_DELIVERY_DATA_SELLER(OperatorNotificationPropagation.ALL_OPERATORS, MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_PENDING_DELIVERY_DATA_SELLER,
            MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_PENDING_DELIVERY_DATA_SELLER_TEXT, MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_PENDING_DELIVERY_DATA_SELLER_SMS),
    ORDER_REALIZED_BUYER(OperatorNotificationPropagation.ALL_OPERATORS, MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_REALIZED_BUYER,
            MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_REALIZED_BUYER_TEXT, MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_REALIZED_BUYER_SMS),
    ORDER_REJECTED_BY_BUYER(OperatorNotificationPropagation.ALL_OPERATORS, MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_REJECTED_BY_BUYER,
            MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_REJECTED_BY_BUYER_TEXT, MessagingKeys.Notifications.MARKETPLACE_SELLER_ORDER_REJECTED_BY_BUYER_SMS),
    SALE_REALIZED_BUYER(OperatorNotificationPropagation.ALL_OPERATORS, MessagingKeys.Notifications.MARKETPLACE_SELLER_SALE_REALIZED_BUYER,
            MessagingKeys.Notifications.MARKETPLACE_SELLER_SALE_REALIZED_BUYER_TEXT, MessagingKeys.Notifications.MARKETPLACE_SELLER_SALE_REALIZED_BUYER_SMS);

    /**
     * These fields are final and assigned once in the constructor; the getters below only return
     * them.
     */
    private final OperatorNotificationPropagation propagation;
    private final MessageKey messageKey;
    private final MessageKey keyForText;
    private final MessageKey keyForSms;

    /**
     * The arguments are propagation, subject key, text key and SMS key. The last three are all
     * MessageKey, so swapping two of them still compiles and would silently send the wrong text.
     */
    private MarketplaceSellerNotificationType(final OperatorNotificationPropagation propagation, final MessageKey messageKey, final MessageKey keyForText,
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
        // Returns ALL_OPERATORS for every constant of this enum, because each constant above
        // passes that value.
        return propagation;
    }

    @Override
    public Role getRole() {
        return Role.MEMBER;
    }

    @Override
    public NotificationRootType getRootType() {
        // MARKETPLACE_SELLER has ordinal 5, so COMPARATOR ranks these types 6, the highest rank.
        // Against an administrator type (rank 0), compare returns 6 - 0 = 6, which places the
        // seller type after it.
        return NotificationRootType.MARKETPLACE_SELLER;
    }

    @Override
    public String prefix() {
        // This must equal the Mapping key for this enum; otherwise Mapping.parse finds no family
        // and returns null.
        return getRootType().name();
    }
}
