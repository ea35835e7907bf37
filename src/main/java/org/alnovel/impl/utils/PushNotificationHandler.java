package org.alnovel.impl.utils;

import java.util.function.Consumer;
import java.util.function.Supplier;

import org.alnovel.model.utils.PushNotificationEvent;
import org.alnovel.model.utils.PushNotificationEventFilter;

/**
 * An interface for push notification handlers. This will send events to clients interested in them.
 */
public interface PushNotificationHandler {

    /**
     * Closes the subscription with the given ID
     */
    void close(String id);

    /**
     * Publishes a new message with the given context and data
     * @param context The information about the receiver / message type
     * @param data The message data
     * @return true if the message was successfully sent to at least one client, or false if not. If no client was interested in the
     * message, this will return false.
     */
    <T> boolean publish(PushNotificationEventContext<T> context, Supplier<T> data);

    /**
     * Waits for data at the given subscription. When the subscription expires, the timeout() method will be called
     */
    String subscribe(String sessionToken, String type, PushNotificationEventFilter filter, Consumer<PushNotificationEvent<?>> callback);

    /**
     * Called when the given subscription expired before receiving any data
     */
    void timeout(String id);
}
