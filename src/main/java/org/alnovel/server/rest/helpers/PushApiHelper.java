/*
 * Builds REST push payloads from push notification events, and turns subscription parameters into
 * an event filter. getData compares the event type against the known type constants by reference
 * and casts the event data to the class that type carries. It then delegates to the transactions,
 * accounts and users helpers, or to the private message and notification converters.
 * toPushNotificationEventFilter resolves requested kinds by name and rejects a subscription that
 * names none it recognizes.
 */
package org.alnovel.server.rest.helpers;

import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.messaging.messages.IncomingMessageVO;
import org.alnovel.model.messaging.messages.NewMessagePushNotificationData;
import org.alnovel.model.messaging.notifications.NewNotificationPushNotificationData;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.model.utils.PushNotificationEvent;
import org.alnovel.model.utils.PushNotificationEventFilter;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.server.rest.api.PushApi;
import org.alnovel.server.rest.model.IncomingMessage;
import org.alnovel.server.rest.model.NewMessagePush;
import org.alnovel.server.rest.model.NewNotificationPush;
import org.alnovel.server.rest.model.Notification;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PushApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * The casts assume the event data matches its type; LOGGED_OUT yields a null payload, and any
     * type not listed here raises IllegalStateException.
     */
    public Object getData(PushNotificationEvent<?> event) {
        PushNotificationEventType<?> type = event.getType();
        if (type == PushNotificationEventType.NEW_NOTIFICATION) {
            NewNotificationPushNotificationData data = (NewNotificationPushNotificationData) event.getData();
            NewNotificationPush push = new NewNotificationPush();
            push.setNotification(toNotification(data.getNotification()));
            push.setNewNotifications(data.getNewNotifications());
            return push;
        } else if (type == PushNotificationEventType.NEW_MESSAGE) {
            NewMessagePushNotificationData data = (NewMessagePushNotificationData) event.getData();
            NewMessagePush push = new NewMessagePush();
            push.setMessage(toIncomingMessage(data.getMessage()));
            push.setNewMessages(data.getNewMessages());
            push.setUnreadMessages(data.getUnreadMessages());
            return push;
        } else if (type == PushNotificationEventType.LOGGED_OUT) {
            // No data
            return null;
        } else if (type == PushNotificationEventType.TICKET) {
            TicketVO ticket = (TicketVO) event.getData();
            return transactionsApiHelper.toTransactionView(ticket);
        } else if (type == PushNotificationEventType.ACCOUNT_STATUS) {
            AccountWithStatusVO account = (AccountWithStatusVO) event.getData();
            return accountsApiHelper.toAccountWithStatus(account);
        } else {
            throw new IllegalStateException("Unhandled push notification event type: " + type);
        }
    }

    public PushNotificationEventFilter toPushNotificationEventFilter(PushApi.SubscribeForPushNotificationsParams params) {
        // Kinds are resolved by their string form, and names unknown to getByName are dropped.
        // Null kinds become an empty set, and duplicates collapse in the set.
        Set<PushNotificationEventType<?>> eventTypes = CollectionHelper.orEmpty(params.kinds).stream()
                .map(k -> PushNotificationEventType.getByName(k.toString()))
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());

        // For example, kinds null, or kinds containing only unknown names, leaves the set empty
        // and fails validation.
        if (eventTypes.isEmpty()) {
            throw new ValidationException("No valid event types specified");
        }

        PushNotificationEventFilter filter = new PushNotificationEventFilter();
        filter.setTypes(eventTypes);
        // Null account ids become an empty set; each id is converted by apiHelper.fromId, and
        // repeated ids collapse to one.
        filter.setAccountIds(CollectionHelper.orEmpty(params.accountIds).stream()
                .map(id -> apiHelper.fromId(id)).collect(Collectors.toSet()));
        filter.setTicketNumber(params.ticketNumber);

        return filter;
    }

    /**
     * Returns null for a null VO; category and sender go through the shared reference and user
     * converters.
     */
    private IncomingMessage toIncomingMessage(IncomingMessageVO vo) {
        if (vo == null) {
            return null;
        }

        IncomingMessage message = apiHelper.newEntity(IncomingMessage.class, vo);
        message.setDate(vo.getDate());
        message.setCategory(apiHelper.toReference(vo.getCategory()));
        message.setFromUser(usersApiHelper.toUser(vo.getFromUser()));
        message.setSubject(vo.getSubject());
        message.setBody(vo.getBody());

        return message;
    }

    /**
     * Type and location are sent as their constant names passed through StringHelper.camelize, and
     * stay unset when null.
     */
    private Notification toNotification(NotificationVO vo) {
        if (vo == null) {
            return null;
        }

        Notification notification = apiHelper.newEntity(Notification.class, vo);
        notification.setDate(vo.getDate());

        // Type
        if (vo.getType() != null) {
            notification.setType(StringHelper.camelize(vo.getType().name()));
        }

        // Location
        if (vo.getLocation() != null) {
            notification.setLocation(StringHelper.camelize(vo.getLocation().name()));
        }

        notification.setRelatedUser(usersApiHelper.toUser(vo.getRelatedUser()));
        // The entity id goes through the static ApiHelper.toId rather than the injected instance.
        notification.setEntityId(ApiHelper.toId(vo.getEntityId()));
        notification.setSubject(vo.getSubject());
        notification.setMessage(vo.getMessage());

        return notification;
    }
}
