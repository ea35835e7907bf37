package org.alnovel.impl.messaging;

import com.mysema.commons.lang.CloseableIterator;

import java.math.BigDecimal;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.messaging.IncomingMessage;
import org.alnovel.entities.messaging.Notification;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.messaging.notificationsettings.NotificationTypeSettingsDTO;
import org.alnovel.services.messaging.NotificationSettingsService;

/**
 * Extends NotificationSettingsService with checks made before notifying, validation of account
 * settings and lookup of forward recipients. The forward iterator is a CloseableIterator, so
 * callers must close it to release the query.
 */
public interface NotificationSettingsServiceLocal extends NotificationSettingsService {

    /**
     * Append validations for temporary account fields
     *
     * @param settings the properties to validate
     */
    void appendAccountSettingsValidations(BasicUser user, Property settings);

    /**
     * Maps an admin notification type to the type chosen by the settings.
     */
    AdminNotificationType getTypeBasedOnSetting(AdminNotificationType type);

    /**
     * Check if administrators allowed to receive notifications
     */
    public boolean isAllowedNotificationType(final AdminNotificationType processing, final User receiver, final Object notificationObject);

    /**
     * Tells whether the user notification type is enabled for the given user; the related entity
     * is passed so the check can depend on it.
     */
    boolean isEnabled(UserNotificationType type, BasicUser notificationUser, SimpleEntity entity);

    /**
     * Check if the account history payments amount are within the user notification settings historyPaymentAmountMin/Max
     */
    boolean isPaymentAmountInRange(BasicUser user, UserAccountType type, BigDecimal amount);

    /**
     * Returns an iterator to the users that should receive the given message forward
     */
    CloseableIterator<BasicUser> usersToForwardMessageIterator(IncomingMessage message);

    /**
	 * Get the notification settings for the system, user or for a specific user group. Returns a DTO with type, notifyByEmail and notifyBySms attributes
	 *
	 * @param notification the notification to get the settings for
	 */
	NotificationTypeSettingsDTO getNotificationTypeSettings(Notification notification);
	
}
