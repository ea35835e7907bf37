/*
 * Settings for one notification type: three Boolean channel flags for email, internal and SMS
 * delivery, plus the INotificationType they apply to, each stored through a BasicProperty
 * descriptor and the inherited get and set.
 */
package org.alnovel.model.messaging.notificationsettings;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.messaging.notifications.INotificationType;

/**
 * Holds the settings of a notification type.
 */
public class NotificationTypeSettingsDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The flags are boxed Boolean and, unlike FWD_MESSAGE_TO_EMAIL in UserNotificationSettingsDTO,
     * their descriptors get no extra false argument; a caller that unboxes a null flag into a
     * boolean gets a NullPointerException.
     */
    public static final BasicProperty<Boolean, NotificationTypeSettingsDTO> NOTIFY_BY_EMAIL = new BasicProperty<Boolean, NotificationTypeSettingsDTO>(
            "notifyByEmail", Boolean.class, NotificationTypeSettingsDTO.class);
    public static final BasicProperty<Boolean, NotificationTypeSettingsDTO> NOTIFY_BY_INTERNAL = new BasicProperty<Boolean, NotificationTypeSettingsDTO>(
            "notifyByInternal", Boolean.class, NotificationTypeSettingsDTO.class);
    public static final BasicProperty<Boolean, NotificationTypeSettingsDTO> NOTIFY_BY_SMS = new BasicProperty<Boolean, NotificationTypeSettingsDTO>("notifyBySms",
            Boolean.class, NotificationTypeSettingsDTO.class);
    /**
     * Typed as the INotificationType interface, so this one settings class serves any enum that
     * implements it, such as PersonalNotificationType through UserNotificationType.
     */
    public static final BasicProperty<INotificationType, NotificationTypeSettingsDTO> TYPE = new BasicProperty<INotificationType, NotificationTypeSettingsDTO>(
            "type", INotificationType.class, NotificationTypeSettingsDTO.class);

    public Boolean getNotifyByEmail() {
        return get(NOTIFY_BY_EMAIL);
    }

    public Boolean getNotifyByInternal() {
        return get(NOTIFY_BY_INTERNAL);
    }

    public Boolean getNotifyBySms() {
        return get(NOTIFY_BY_SMS);
    }

    public INotificationType getType() {
        return get(TYPE);
    }

    public void setNotifyByEmail(final Boolean notifyByEmail) {
        set(NOTIFY_BY_EMAIL, notifyByEmail);
    }

    public void setNotifyByInternal(final Boolean notifyByInternal) {
        set(NOTIFY_BY_INTERNAL, notifyByInternal);
    }

    public void setNotifyBySms(final Boolean notifyBySms) {
        set(NOTIFY_BY_SMS, notifyBySms);
    }

    public void setType(final INotificationType type) {
        set(TYPE, type);
    }
}
