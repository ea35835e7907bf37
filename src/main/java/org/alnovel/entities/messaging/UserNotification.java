/*
 * Persists notifications addressed to users under the USER discriminator, storing their
 * UserNotificationType in user_type.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.messaging.notifications.UserNotificationType;

@Entity
@DiscriminatorValue("USER")
public class UserNotification extends Notification {

    @Column(name = "user_type")
    @Convert(converter = UserNotificationTypeConverter.class)
    private UserNotificationType type;

    @Override
    public UserNotificationType getType() {
        return type;
    }

    public void setType(final UserNotificationType type) {
        this.type = type;
    }
}
