/*
 * Declares the brokering notification events. Each method carries a BrokeringNotification
 * annotation naming its type and takes the broker as its last parameter, after the ad or member
 * concerned.
 */
package org.alnovel.impl.utils.notifications;

import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.notifications.BrokeringNotificationType;

/**
 * Handler for brokering notifications
 */
public interface BrokeringNotificationsHandler {
    @BrokeringNotification(BrokeringNotificationType.AD_PENDING_AUTHORIZATION)
    void adPendingAuthorization(BasicAd ad, User broker);

    @BrokeringNotification(BrokeringNotificationType.MEMBER_ASSIGNED)
    void memberAssigned(User member, User broker);

    @BrokeringNotification(BrokeringNotificationType.MEMBER_UNASSIGNED)
    void memberUnassigned(User member, User broker);
}
