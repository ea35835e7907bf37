/*
 * User notification settings: adds a list of per-account settings and an email-forwarding flag to
 * the user and per-type list inherited from NotificationSettingsDTO, all stored through property
 * descriptors.
 */
package org.alnovel.model.messaging.notificationsettings;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;

/**
 * Holds the notification settings of a user.
 */
public class UserNotificationSettingsDTO extends NotificationSettingsDTO {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<AccountNotificationSettingsDTO, UserNotificationSettingsDTO> ACCOUNT_NOTIFICATION_SETTINGS = new ListProperty<AccountNotificationSettingsDTO, UserNotificationSettingsDTO>(
            "accountNotificationSettings", AccountNotificationSettingsDTO.class, UserNotificationSettingsDTO.class);
    /**
     * The only descriptor here built with a fourth argument, false; the getter below unboxes the
     * stored Boolean into a boolean, so a null from get would throw a NullPointerException.
     */
    public static final BasicProperty<Boolean, UserNotificationSettingsDTO> FWD_MESSAGE_TO_EMAIL = new BasicProperty<Boolean, UserNotificationSettingsDTO>(
            "fwdMessageToEmail", Boolean.class, UserNotificationSettingsDTO.class, false);

    public List<AccountNotificationSettingsDTO> getAccountNotificationSettings() {
        return get(ACCOUNT_NOTIFICATION_SETTINGS);
    }

    public boolean isFwdMessageToEmail() {
        return get(FWD_MESSAGE_TO_EMAIL);
    }

    public void setAccountNotificationSettings(final List<AccountNotificationSettingsDTO> accountNotificationSettings) {
        set(ACCOUNT_NOTIFICATION_SETTINGS, accountNotificationSettings);
    }

    /**
     * Takes a primitive boolean, which is autoboxed before the call to set, so this setter never
     * passes null.
     */
    public void setFwdMessageToEmail(final boolean fwdMessageToEmail) {
        set(FWD_MESSAGE_TO_EMAIL, fwdMessageToEmail);
    }
}
