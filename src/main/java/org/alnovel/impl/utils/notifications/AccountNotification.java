package org.alnovel.impl.utils.notifications;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.alnovel.model.messaging.notifications.AccountNotificationType;

/**
 * Marks a method in {@link AccountNotificationsHandler} as responsible to sending a notification
 * 
 * 
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AccountNotification {

    /**
     * Notification type sent by the annotated method; kept at runtime so it can be read by
     * reflection.
     */
    AccountNotificationType value();

}
