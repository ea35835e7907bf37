package org.alnovel.impl.utils.cluster;

import java.io.Serializable;

import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationSubscriptionMatcher;

/**
 * A subscription of a client to push notifications, with the matcher that tells which events it receives
 */
public class PushNotificationListenerSubscription implements Serializable {

    /**
     * Stored in a distributed map and used by predicates on other members, so the matcher must be
     * serializable as well.
     */
    private static final long serialVersionUID = 1L;

    private final String id;
    private final String clientId;
    private final PushNotificationSubscriptionMatcher matcher;

    /**
     * The id is the topic registration id, which closeSubscription also uses to remove the
     * listener.
     */
    public PushNotificationListenerSubscription(final String id, final String clientId, final PushNotificationSubscriptionMatcher matcher) {
        this.id = id;
        this.clientId = clientId;
        this.matcher = matcher;
    }

    public String getClientId() {
        return clientId;
    }

    public String getId() {
        return id;
    }

    public PushNotificationSubscriptionMatcher getMatcher() {
        return matcher;
    }

    /**
     * Returns whether the event of the given context is sent to this subscription
     */
    public boolean matches(final PushNotificationEventContext<?> context) {
        // Requires a non-null matcher.
        return matcher.matches(context);
    }

    @Override
    public String toString() {
        return "Subscription " + id + " of " + clientId + ": " + matcher;
    }
}
