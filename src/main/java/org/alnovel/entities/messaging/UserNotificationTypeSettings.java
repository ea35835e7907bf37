/*
 * Persists the delivery settings of one notification type for a user under the USER discriminator,
 * linked to the UserNotificationSettings whose set lists it.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.model.messaging.notifications.UserNotificationType;

@Entity
@DiscriminatorValue("USER")
public class UserNotificationTypeSettings extends NotificationTypeSettings {

    /**
     * Stored in user_type through the converter, and UserNotificationSettings orders its children
     * by this field.
     */
    @Basic
    @Convert(converter = UserNotificationTypeConverter.class)
    @Column(name = "user_type")
    @ReadOnlyFromDTO(onInsert = false)
    private UserNotificationType type;

    /**
     * This is the owning side of the link, so user_setting_id is written from this field and a row
     * cannot be saved without it.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "user_setting_id")
    private UserNotificationSettings notificationSettings;

    @Override
    public UserNotificationSettings getNotificationSettings() {
        return notificationSettings;
    }

    @Override
    public UserNotificationType getType() {
        return type;
    }

    public void setNotificationSettings(final UserNotificationSettings settings) {
        notificationSettings = settings;
    }

    public void setType(final UserNotificationType type) {
        this.type = type;
    }
}
