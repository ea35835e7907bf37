/*
 * Carries one event for push delivery: an id, a type, a data payload of type T and a creation
 * time. It also has three addressing fields, for a user id, a session token and a ticket number.
 * All values live as Bean properties declared on the raw class, so the getters for data and type
 * depend on unchecked conversions back to T. The full constructor fills every field and stamps the
 * current time, while the no-argument constructor leaves all fields unset.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * An event pushed to clients: its type and data, and who it is meant for, which is a user, a
 * session or the clients waiting for a ticket
 *
 * @param <T> The data type
 */
public class PushNotificationEvent<T> extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The constants use the raw PushNotificationEvent type because a static field cannot refer to
     * the type parameter T, which is why each carries a rawtypes suppression.
     */
    @SuppressWarnings("rawtypes")
    public static final BasicProperty<String, PushNotificationEvent> ID = new BasicProperty<String, PushNotificationEvent>("id", String.class,
            PushNotificationEvent.class);
    @SuppressWarnings("rawtypes")
    public static final BasicProperty<Long, PushNotificationEvent> TIMESTAMP = new BasicProperty<Long, PushNotificationEvent>("timestamp", Long.class,
            PushNotificationEvent.class, 0L);
    @SuppressWarnings("rawtypes")
    public static final BasicProperty<Long, PushNotificationEvent> TO_USER_ID = new BasicProperty<Long, PushNotificationEvent>("toUserId", Long.class,
            PushNotificationEvent.class);
    @SuppressWarnings("rawtypes")
    public static final BasicProperty<String, PushNotificationEvent> TO_SESSION_TOKEN = new BasicProperty<String, PushNotificationEvent>("toSessionToken",
            String.class, PushNotificationEvent.class);
    @SuppressWarnings("rawtypes")
    public static final BasicProperty<String, PushNotificationEvent> TO_TOKEN_NUMBER = new BasicProperty<String, PushNotificationEvent>("toTokenNumber",
            String.class, PushNotificationEvent.class);
    @SuppressWarnings("rawtypes")
    public static final BasicProperty<PushNotificationEventType, PushNotificationEvent> TYPE = new BasicProperty<PushNotificationEventType, PushNotificationEvent>(
            "type", PushNotificationEventType.class, PushNotificationEvent.class);
    /**
     * Data is typed as Object at the property level, and T is restored only by the unchecked cast
     * in getData. Because of erasure, a payload of another class fails only where the caller uses
     * it as T.
     */
    @SuppressWarnings("rawtypes")
    public static final BasicProperty<Object, PushNotificationEvent> DATA = new BasicProperty<Object, PushNotificationEvent>("data", Object.class,
            PushNotificationEvent.class);

    /**
     * Leaves every field unset, so the values come from the setters.
     */
    public PushNotificationEvent() {
    }

    /**
     * Creates an event now
     */
    public PushNotificationEvent(final String id, final Long toUserId, final String toSessionToken, final String toTokenNumber, final PushNotificationEventType<T> type,
            final T data) {
        // The addressing fields are stored as given, so any of user id, session token and ticket
        // number may be null.
        setId(id);
        setToUserId(toUserId);
        setToSessionToken(toSessionToken);
        setToTokenNumber(toTokenNumber);
        setType(type);
        setData(data);
        // The timestamp is taken last, from System.currentTimeMillis, after all other fields are
        // set.
        setTimestamp(System.currentTimeMillis());
    }

    @SuppressWarnings("unchecked")
    public T getData() {
        return (T) get(DATA);
    }

    public String getId() {
        return get(ID);
    }

    /**
     * When the event was created, in milliseconds since 1970
     */
    public long getTimestamp() {
        // Unboxes the stored Long to a primitive long, so a null value would throw
        // NullPointerException.
        return get(TIMESTAMP);
    }

    public String getToSessionToken() {
        return get(TO_SESSION_TOKEN);
    }

    /**
     * The number of the ticket whose clients receive the event
     */
    public String getToTokenNumber() {
        return get(TO_TOKEN_NUMBER);
    }

    public Long getToUserId() {
        return get(TO_USER_ID);
    }

    @SuppressWarnings("unchecked")
    public PushNotificationEventType<T> getType() {
        return get(TYPE);
    }

    public void setData(final T data) {
        set(DATA, data);
    }

    public void setId(final String id) {
        set(ID, id);
    }

    public void setTimestamp(final long timestamp) {
        set(TIMESTAMP, timestamp);
    }

    public void setToSessionToken(final String toSessionToken) {
        set(TO_SESSION_TOKEN, toSessionToken);
    }

    public void setToTokenNumber(final String toTokenNumber) {
        set(TO_TOKEN_NUMBER, toTokenNumber);
    }

    public void setToUserId(final Long toUserId) {
        set(TO_USER_ID, toUserId);
    }

    public void setType(final PushNotificationEventType<T> type) {
        set(TYPE, type);
    }
}
