/*
 * Runtime-retained annotation, allowed only on methods, that tags a handler method with its
 * FeedbackAndReferenceNotificationType so the type can be read reflectively.
 */
package org.alnovel.impl.utils.notifications;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.alnovel.model.messaging.notifications.FeedbackAndReferenceNotificationType;

/**
 * Marks methods as representing feedback and reference notifications
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FeedbackAndReferenceNotification {
    FeedbackAndReferenceNotificationType value();
}
