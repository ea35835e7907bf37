package org.alnovel.model.utils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.messaging.messages.NewMessagePushNotificationData;
import org.alnovel.model.messaging.notifications.NewNotificationPushNotificationData;

/**
 * A type of event pushed to clients, with the type of the data the events carry
 *
 * @param <T> The data type
 */
public class PushNotificationEventType<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant keeps the data type twice: as a Class, which is transient and lost on
     * serialization, and as its qualified name, which survives it.
     */
    public static final PushNotificationEventType<AccountWithStatusVO> ACCOUNT_STATUS = new PushNotificationEventType<AccountWithStatusVO>("accountStatus",
            AccountWithStatusVO.class, "org.alnovel.model.banking.accounts.AccountWithStatusVO");
    /**
     * Logged out events carry no data, so both the data type and its name are null.
     */
    public static final PushNotificationEventType<Void> LOGGED_OUT = new PushNotificationEventType<Void>("loggedOut", null, null);
    public static final PushNotificationEventType<NewMessagePushNotificationData> NEW_MESSAGE = new PushNotificationEventType<NewMessagePushNotificationData>(
            "newMessage", NewMessagePushNotificationData.class, "org.alnovel.model.messaging.messages.NewMessagePushNotificationData");
    public static final PushNotificationEventType<NewNotificationPushNotificationData> NEW_NOTIFICATION = new PushNotificationEventType<NewNotificationPushNotificationData>(
            "newNotification", NewNotificationPushNotificationData.class, "org.alnovel.model.messaging.notifications.NewNotificationPushNotificationData");
    public static final PushNotificationEventType<TicketVO> TICKET = new PushNotificationEventType<TicketVO>("ticket", TicketVO.class,
            "org.alnovel.model.banking.transactions.TicketVO");

    /**
     * getByName and readResolve only see the types listed here; a constant left out can't be found
     * by name, and its deserialized copies aren't replaced.
     */
    private static final List<PushNotificationEventType<?>> ALL = Arrays.<PushNotificationEventType<?>> asList(ACCOUNT_STATUS, LOGGED_OUT, NEW_MESSAGE,
            NEW_NOTIFICATION, TICKET);

    /**
     * Returns the type with the given name, or null when there is none
     */
    public static PushNotificationEventType<?> getByName(final String name) {
        for (final PushNotificationEventType<?> type : ALL) {
            // A null name matches no type, since equals(null) is false, so null is returned.
            if (type.name.equals(name)) {
                return type;
            }
        }
        return null;
    }

    private String name;
    private transient Class<T> dataType;
    private String dataTypeName;

    private PushNotificationEventType(final String name, final Class<T> dataType, final String dataTypeName) {
        this.name = name;
        this.dataType = dataType;
        this.dataTypeName = dataTypeName;
    }

    /**
     * The type of the data of events, or null when they carry no data
     */
    public Class<T> getDataType() {
        return dataType;
    }

    /**
     * The qualified name of the data type, or null when events carry no data
     */
    public String getDataTypeName() {
        return dataTypeName;
    }

    /**
     * The name which identifies this type to clients
     */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Deserialized instances are replaced by the constant with the same name, so types can be
     * compared by identity
     */
    protected Object readResolve() {
        final PushNotificationEventType<?> type = getByName(name);
        // An unknown name keeps the deserialized instance, whose dataType is null because the
        // field is transient.
        return type == null ? this : type;
    }
}
