/*
 * Marks a handler method with the personal notification type it sends; it is kept at runtime so it
 * can be read reflectively.
 */
package org.alnovel.impl.utils.notifications;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.alnovel.model.messaging.notifications.PersonalNotificationType;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PersonalNotification {
    PersonalNotificationType value();
}
