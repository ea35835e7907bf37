/*
 * Lists the seller-side marketplace notifications as fifteen methods. Each method carries the
 * MarketplaceSellerNotification constant whose name matches it, so the notification type lives in
 * annotation metadata rather than in a parameter. Order notifications usually take the order, a
 * description and the user who wrote the message. Ad and stock notifications take the ad or
 * article with a message. Changing a method's meaning requires changing its tag as well.
 */
package org.alnovel.impl.utils.notifications;

import java.math.BigDecimal;

import org.alnovel.entities.marketplace.AdQuestion;
import org.alnovel.entities.marketplace.AdWebShop;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.notifications.MarketplaceSellerNotificationType;

public interface MarketplaceSellerNotificationsHandler {

    /**
     * Takes the user who authorized the transfer instead of a description.
     */
    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ORDER_CREATED)
    void orderCreated(Order order, User transferAuthorizer);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ORDER_CANCELED_SELLER)
    void orderCanceledSeller(Order order, String description, User messageAuthor);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ORDER_REALIZED_BUYER)
    void orderRealizedBuyer(Order order, String description, User messageAuthor);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ARTICLE_OUT_OF_STOCK)
    void articleOutOfStock(AdWebShop article, String description);

    /**
     * The stock quantity and the low value are passed as BigDecimal, so fractional amounts arrive
     * unrounded.
     */
    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.LOW_STOCK_QUANTITY)
    void lowStockQuantity(AdWebShop article, String description, BigDecimal quantity, BigDecimal low);

    /**
     * Receives the AdQuestion itself rather than its ad.
     */
    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.AD_QUESTION_CREATED)
    void adQuestionCreated(AdQuestion question, String description, User messageAuthor);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.AD_AUTHORIZED)
    void adAuthorized(BasicAd ad, String message);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.AD_REJECTED)
    void adRejected(BasicAd ad, String message);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.AD_EXPIRED)
    void adExpired(BasicAd ad, String message);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ORDER_PENDING_DELIVERY_DATA_SELLER)
    void orderPendingDeliveryDataSeller(Order order, String message);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ORDER_PENDING_AUTHORIZATION_SELLER)
    void orderPendingAuthorizationSeller(Order order, String description, User messageAuthor);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ORDER_PAYMENT_CANCELED_SELLER)
    void orderPaymentCanceledSeller(Order order, String description, User messageAuthor);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ORDER_PAYMENT_DENIED_SELLER)
    void orderPaymentDeniedSeller(Order order, String description, User messageAuthor);

    /**
     * Here the third argument is a transfer authorizer rather than a message author.
     */
    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.ORDER_REJECTED_BY_BUYER)
    void orderRejectedByBuyer(Order order, String message, User transferAuthorizer);

    @MarketplaceSellerNotification(MarketplaceSellerNotificationType.SALE_REALIZED_BUYER)
    void saleRealizedBuyer(Order saleAuthorization, String description, User messageAuthor);

}
