package org.alnovel.services.messaging;

import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for notification settings operations
 */
public interface NotificationSettingsService extends Service {

    /**
     * Returns the admin notification settings data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AdminNotificationSettingsData getAdminNotificationSettingsData();

    /**
     * Returns the user notification settings data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserNotificationSettingsData getUserNotificationSettingsData(UserLocatorVO locator);

    /**
     * Saves the admin
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveAdmin(AdminNotificationSettingsDTO dto);

    /**
     * Saves the user
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveUser(UserNotificationSettingsDTO dto);
}
