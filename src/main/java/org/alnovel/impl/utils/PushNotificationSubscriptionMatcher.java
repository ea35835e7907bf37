/*
 * Holds the criteria of one push notification subscription, and matches decides whether an event
 * context should be delivered to it. The constructor turns a null event type set, or an empty
 * account set, into an empty set, so matches reads both sets without null tests. The user id,
 * session token and ticket number stay nullable and act as wildcards when null.
 */
package org.alnovel.impl.utils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.utils.CollectionHelper;

/**
 * Used to match subscriptions to notification events
 * 
 *
 */
public class PushNotificationSubscriptionMatcher implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Set<PushNotificationEventType<?>> eventTypes;
    private final Long userId;
    private final String sessionToken;
    private final Set<Long> accountIds;
    private final String ticketNumber;

    public PushNotificationSubscriptionMatcher(Set<PushNotificationEventType<?>> eventTypes, Long userId, String sessionToken, Set<Long> accountIds, String ticketNumber) {
        // Stored as an unmodifiable view, so getEventTypes cannot be used to change it; a null set
        // makes matches return false for every event.
        this.eventTypes = eventTypes == null ? Collections.emptySet() : Collections.unmodifiableSet(eventTypes);
        this.userId = userId;
        this.sessionToken = sessionToken;
        // An empty account set rejects every event that carries an account.
        this.accountIds = CollectionHelper.isEmpty(accountIds) ? Collections.emptySet() : Collections.unmodifiableSet(accountIds);
        this.ticketNumber = ticketNumber;
    }

    public Collection<Long> getAccountIds() {
        return accountIds;
    }

    public Set<PushNotificationEventType<?>> getEventTypes() {
        return eventTypes;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Each criterion is checked in turn and skipped when either side is null. The user id and
     * session token are checked before the account, so a mismatch there rejects the event
     * regardless of its account. For example, accountIds {5} with an event for account 7 returns
     * false even when user and session agree, and the ticket number is never compared for that
     * event.
     */
    public boolean matches(PushNotificationEventContext<?> event) {
        // Certain fields can be null in both subscription matcher and event, meaning that is
        // not required to match that field value
        if (!eventTypes.contains(event.getType())) {
            return false;
        }
        if (userId != null && event.getUserId() != null && !userId.equals(event.getUserId())) {
            return false;
        }
        if (sessionToken != null && event.getSessionToken() != null && !sessionToken.equals(event.getSessionToken())) {
            return false;
        }
        if (event.getAccountId() != null) {
            // When the event has an account, only the account is matched
            return accountIds != null && accountIds.contains(event.getAccountId());
        } else {
            // Otherwise check the other fields
            if (ticketNumber != null && event.getTicketNumber() != null && !ticketNumber.equals(event.getTicketNumber())) {
                return false;
            }
            return true;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("eventTypes=").append(eventTypes);
        sb.append(", userId=").append(userId);
        sb.append(", sessionToken=").append(sessionToken);
        sb.append(", accountIds=").append(accountIds);
        sb.append(", ticketNumber=").append(ticketNumber);
        sb.append("]");
        return sb.toString();
    }
}
