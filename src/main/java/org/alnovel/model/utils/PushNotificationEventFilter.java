package org.alnovel.model.utils;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.SetProperty;

/**
 * Which pushed events a client receives: the event types, and optionally the accounts or the
 * ticket they refer to
 */
public class PushNotificationEventFilter extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The event type class is generic, so its class literal is raw and the property is declared
     * with the raw type.
     */
    @SuppressWarnings("rawtypes")
    public static final SetProperty<PushNotificationEventType, PushNotificationEventFilter> TYPES = new SetProperty<PushNotificationEventType, PushNotificationEventFilter>(
            "types", PushNotificationEventType.class, PushNotificationEventFilter.class);
    public static final SetProperty<Long, PushNotificationEventFilter> ACCOUNT_IDS = new SetProperty<Long, PushNotificationEventFilter>("accountIds", Long.class,
            PushNotificationEventFilter.class);
    public static final BasicProperty<String, PushNotificationEventFilter> TICKET_NUMBER = new BasicProperty<String, PushNotificationEventFilter>("ticketNumber",
            String.class, PushNotificationEventFilter.class);

    public Set<Long> getAccountIds() {
        return get(ACCOUNT_IDS);
    }

    public String getTicketNumber() {
        return get(TICKET_NUMBER);
    }

    /**
     * The event types, as a raw set: callers read it both as a set of wildcard and of raw event types
     */
    @SuppressWarnings("rawtypes")
    public Set getTypes() {
        return get(TYPES);
    }

    public void setAccountIds(final Set<Long> accountIds) {
        set(ACCOUNT_IDS, accountIds);
    }

    public void setTicketNumber(final String ticketNumber) {
        set(TICKET_NUMBER, ticketNumber);
    }

    /**
     * A Set<PushNotificationEventType<?>> can't be passed where a set of the raw type is expected,
     * so the property is cast to the raw SetProperty.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void setTypes(final Set<PushNotificationEventType<?>> types) {
        set((SetProperty) TYPES, types);
    }
}
