/*
 * Groups the notification handlers by category. These methods carry no notification annotation, so
 * the proxy handler answers each one by returning the proxy itself.
 */
package org.alnovel.impl.utils.notifications;

/**
 * Provides access to the notification handlers by notification type
 */
public interface UserNotificationsHandlerAccessor {
    AccountNotificationsHandler account();

    BrokeringNotificationsHandler brokering();

    FeedbackAndReferenceNotificationsHandler feedbackAndReference();

    MarketplaceBuyerNotificationsHandler marketplaceBuyer();

    MarketplaceSellerNotificationsHandler marketplaceSeller();

    PersonalNotificationsHandler personal();
}
