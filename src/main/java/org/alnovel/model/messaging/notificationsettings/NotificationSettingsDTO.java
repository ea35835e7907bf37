/*
 * Base entity DTO for notification settings, extended by the admin and user settings DTOs. It
 * stores a list of per-type NotificationTypeSettingsDTO entries and the BasicUserVO they belong
 * to, both through property descriptors read and written with the inherited get and set.
 */
package org.alnovel.model.messaging.notificationsettings;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * Holds the notification settings.
 */
public class NotificationSettingsDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * A ListProperty, so the per-type entries keep a list order, unlike the SetProperty values the
     * admin subclass adds.
     */
    public static final ListProperty<NotificationTypeSettingsDTO, NotificationSettingsDTO> NOTIFICATION_TYPE_SETTINGS = new ListProperty<NotificationTypeSettingsDTO, NotificationSettingsDTO>(
            "notificationTypeSettings", NotificationTypeSettingsDTO.class, NotificationSettingsDTO.class);
    public static final BasicProperty<BasicUserVO, NotificationSettingsDTO> USER = new BasicProperty<BasicUserVO, NotificationSettingsDTO>("user", BasicUserVO.class,
            NotificationSettingsDTO.class);

    public List<NotificationTypeSettingsDTO> getNotificationTypeSettings() {
        return get(NOTIFICATION_TYPE_SETTINGS);
    }

    public BasicUserVO getUser() {
        return get(USER);
    }

    public void setNotificationTypeSettings(final List<NotificationTypeSettingsDTO> notificationTypeSettings) {
        set(NOTIFICATION_TYPE_SETTINGS, notificationTypeSettings);
    }

    public void setUser(final BasicUserVO user) {
        set(USER, user);
    }
}
