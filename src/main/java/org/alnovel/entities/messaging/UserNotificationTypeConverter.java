/*
 * Maps UserNotificationType values to and from a string column, writing the type's name and
 * reading it back through UserNotificationMapping.
 */
package org.alnovel.entities.messaging;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.alnovel.impl.utils.notifications.UserNotificationMapping;
import org.alnovel.model.messaging.notifications.UserNotificationType;

@Converter
public class UserNotificationTypeConverter implements AttributeConverter<UserNotificationType, String> {

    @Override
    public String convertToDatabaseColumn(final UserNotificationType type) {
        return type == null ? null : type.name();
    }

    @Override
    public UserNotificationType convertToEntityAttribute(final String value) {
        // Null passes through in both directions, so a null column gives a null type.
        if (value == null) {
            return null;
        }
        // Look up in the custom type mapping
        final UserNotificationType type = UserNotificationMapping.getByName(value);
        // An unknown stored name makes loading the entity fail instead of giving a null type.
        if (type == null) {
            throw new IllegalArgumentException("Value " + value + " does not correspond to any " + UserNotificationType.class.getSimpleName());
        }
        return type;
    }
}
