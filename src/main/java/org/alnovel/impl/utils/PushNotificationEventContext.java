/*
 * Records the type of a push notification and who it targets, and builds the matching event. Each
 * static factory sets the type plus only the target fields relevant to it (user, session token,
 * ticket number or account), leaving the others null. The type parameter ties a context to the
 * payload type of the events it produces. PushNotificationHandler.publish receives a context with
 * a data supplier, and newEvent combines the context's fields with an id and that data into a
 * PushNotificationEvent.
 */
package org.alnovel.impl.utils;

import java.io.Serializable;
import java.util.function.Supplier;

import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.utils.PushNotificationEvent;
import org.alnovel.model.utils.PushNotificationEventType;

/**
 * A context to produce push notification events
 */
public class PushNotificationEventContext<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public static PushNotificationEventContext<AccountWithStatusVO> accountStatus(final Long accountId) {
        final PushNotificationEventContext<AccountWithStatusVO> result = new PushNotificationEventContext<AccountWithStatusVO>();
        result.type = PushNotificationEventType.ACCOUNT_STATUS;
        // Only the type and account are set. newEvent does not pass accountId to the event, so it
        // is reachable only through getAccountId.
        result.accountId = accountId;
        return result;
    }

    public static <T> PushNotificationEventContext<T> forEvent(final PushNotificationEvent<T> event) {
        final PushNotificationEventContext<T> result = new PushNotificationEventContext<T>();
        result.type = event.getType();
        result.userId = event.getToUserId();
        result.sessionToken = event.getToSessionToken();
        // The ticket number is copied from the event's getToTokenNumber.
        result.ticketNumber = event.getToTokenNumber();
        return result;
    }

    public static PushNotificationEventContext<Void> loggedOut(final String sessionToken) {
        final PushNotificationEventContext<Void> context = new PushNotificationEventContext<Void>();
        context.type = PushNotificationEventType.LOGGED_OUT;
        // A logout targets a session token, not a user.
        context.sessionToken = sessionToken;
        return context;
    }

    public static PushNotificationEventContext<TicketVO> ticket(final Long userId, final String ticketNumber) {
        final PushNotificationEventContext<TicketVO> result = new PushNotificationEventContext<TicketVO>();
        result.type = PushNotificationEventType.TICKET;
        result.userId = userId;
        result.ticketNumber = ticketNumber;
        return result;
    }

    public static <T> PushNotificationEventContext<T> user(final PushNotificationEventType<T> type, final Long userId) {
        final PushNotificationEventContext<T> result = new PushNotificationEventContext<T>();
        result.type = type;
        result.userId = userId;
        return result;
    }

    /**
     * The fields are set only inside the static factories and there are no setters, so a context
     * does not change after it is built.
     */
    private PushNotificationEventType<T> type;

    private Long userId;

    private String sessionToken;
    private String ticketNumber;

    private Long accountId;

    public Long getAccountId() {
        return accountId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public PushNotificationEventType<T> getType() {
        return type;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Creates a new event with the given arguments
     */
    public PushNotificationEvent<T> newEvent(final Supplier<String> id, final Supplier<T> data) {
        // Both suppliers are invoked on every call. A null data supplier gives a null payload, but
        // the id supplier must not be null.
        return new PushNotificationEvent<T>(id.get(), userId, sessionToken, ticketNumber, type, data == null ? null : data.get());
    }

}
