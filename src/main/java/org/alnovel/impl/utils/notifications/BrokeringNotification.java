/*
 * Runtime-retained annotation, allowed only on methods, that binds a handler method to one
 * BrokeringNotificationType readable by reflection.
 */
package org.alnovel.impl.utils.notifications;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.alnovel.model.messaging.notifications.BrokeringNotificationType;

/**
 * Marks methods as representing brokering notifications
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BrokeringNotification {
    BrokeringNotificationType value();
}
