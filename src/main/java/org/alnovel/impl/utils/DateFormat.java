package org.alnovel.impl.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.alnovel.impl.utils.notifications.NotificationDateFormat;

/**
 * Indicates the format of an argument that should be formatted as date
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface DateFormat {
    /**
     * Date and time is used when an annotated parameter names no format.
     */
    NotificationDateFormat value() default NotificationDateFormat.DATE_TIME;
}
