/*
 * Lists the buyer-side marketplace notifications as twelve methods. Each method carries the
 * MarketplaceBuyerNotification constant whose name matches it, so the notification type is
 * recorded in annotation metadata rather than passed as an argument. Most methods take an order, a
 * free-text description and the user who wrote the message. Renaming a method leaves its tag
 * unchanged, so the tag must be edited separately.
 */
package org.alnovel.impl.utils.notifications;

import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.model.messaging.notifications.MarketplaceBuyerNotificationType;

public interface MarketplaceBuyerNotificationsHandler {

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.SALE_PENDING_BUYER)
    void salePendingBuyer(Order newSale, String description, User messageAuthor);

    /**
     * This is the only buyer notification that also carries a payment amount.
     */
    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.ORDER_PENDING_BUYER)
    void orderPendingBuyer(Order newOrder, String description, User messageAuthor, CurrencyAmount payment);

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.SALE_REJECTED_SELLER)
    void saleRejectedSeller(Order rejectedSale, String description, User messageAuthor);

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.ORDER_REJECTED_BY_SELLER)
    void orderRejectedBySeller(Order rejectedOrder, String description, User messageAuthor);

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.ORDER_CANCELED_BUYER)
    void orderCanceledBuyer(Order canceledOrder, String description, User messageAuthor);

    /**
     * Takes only an ad and a message, with no author user.
     */
    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.AD_INTEREST_NOTIFICATION)
    void adInterestNotification(BasicAd ad, String message);

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.ORDER_PENDING_DELIVERY_DATA_BUYER)
    void orderPendingDeliveryDataBuyer(Order order, String message);

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.ORDER_REALIZED_SELLER)
    void orderRealizedSeller(Order order, String description, User messageAuthor);

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.ORDER_PENDING_AUTHORIZATION_BUYER)
    void orderPendingAuthorizationBuyer(Order newOrder, String description, User messageAuthor);

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.ORDER_PAYMENT_CANCELED_BUYER)
    void orderPaymentCanceledBuyer(Order order, String description, User messageAuthor);

    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.ORDER_PAYMENT_DENIED_BUYER)
    void orderPaymentDeniedBuyer(Order order, String description, User messageAuthor);

    /**
     * The string argument holds the question text, and the user is the one who answered it.
     */
    @MarketplaceBuyerNotification(MarketplaceBuyerNotificationType.AD_QUESTION_ANSWERED)
    void adQuestionAnswered(BasicAd ad, String question, User messageAuthor);
}
