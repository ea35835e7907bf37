/*
 * A runtime-retained annotation for methods that records one MarketplaceSellerNotificationType,
 * which reflection can read while the program runs.
 */
package org.alnovel.impl.utils.notifications;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.alnovel.model.messaging.notifications.MarketplaceSellerNotificationType;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MarketplaceSellerNotification {

    MarketplaceSellerNotificationType value();

}
