/*
 * Turns internal push notification events into the REST payloads sent to subscribers, and turns
 * subscription parameters into an event filter. getData picks a branch by the event's type, casts
 * the event data to the class that type carries, and passes it to the matching API helper for
 * conversion. Some types get a wrapper push object that holds the converted entity plus counters.
 * toPushNotificationEventFilter works the other way, resolving the requested kinds to event types
 * and copying the id and number criteria. The class keeps no state beyond its injected helpers.
 */
package org.alnovel.server.rest.helpers;

import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.ValidationException;
import org.alnovel.model.access.devices.DeviceConfirmationFeedbackPushNotificationData;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.access.identityproviders.IdentityProviderCallbackResult;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.messaging.messages.IncomingMessageVO;
import org.alnovel.model.messaging.messages.NewMessagePushNotificationData;
import org.alnovel.model.messaging.notifications.NewNotificationPushNotificationData;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.model.messaging.notifications.NotificationsStatusVO;
import org.alnovel.model.utils.PushNotificationEvent;
import org.alnovel.model.utils.PushNotificationEventFilter;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.server.rest.api.PushApi;
import org.alnovel.server.rest.model.DeviceConfirmationFeedbackPush;
import org.alnovel.server.rest.model.IncomingMessage;
import org.alnovel.server.rest.model.NewMessagePush;
import org.alnovel.server.rest.model.NewNotificationPush;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Helper class for push notifications
 */
@Component
public class PushApiHelper {

    /**
     * Conversion helpers, one for each kind of entity a push can carry; apiHelper also decodes
     * ids, builds references and creates entities generically.
     */
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private NotificationsApiHelper notificationsApiHelper;
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private DeviceConfirmationsApiHelper deviceConfirmationsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private IdentityProvidersApiHelper identityProviderApiHelper;

    /**
     * Types are compared by identity against the declared constants. The cast in each branch
     * relies on the event data being the class that type carries, so a mismatch raises
     * ClassCastException. Signal-only types return null, and a type with no branch throws, so a
     * new event type needs a branch here before it can be pushed.
     */
    public Object getData(PushNotificationEvent<?> event) {
        final PushNotificationEventType<?> type = event.getType();
        if (type == PushNotificationEventType.NEW_NOTIFICATION) {
            NewNotificationPushNotificationData data = (NewNotificationPushNotificationData) event.getData();
            NewNotificationPush push = new NewNotificationPush();

            // Unbox the transfer objects
            NotificationVO notifVO = data.getNotification();
            // The converter is given the entity type taken from the notification's own type,
            // alongside the notification itself.
            push.setNotification(notificationsApiHelper.toNotification(notifVO, notifVO.getType()
                    .getNotificationEntityType()));
            // Both counters are copied from the status snapshot carried in the event data.
            NotificationsStatusVO notificationsStatus = data.getNotificationsStatus();
            push.setNewNotifications(notificationsStatus.getNewNotifications());
            push.setUnreadNotifications(notificationsStatus.getUnreadNotifications());
            return push;
        } else if (type == PushNotificationEventType.NEW_MESSAGE) {
            NewMessagePushNotificationData data = (NewMessagePushNotificationData) event.getData();
            NewMessagePush push = new NewMessagePush();
            // toIncomingMessage turns a null message into null, which leaves a push with only the
            // counters.
            push.setMessage(toIncomingMessage(data.getMessage()));
            push.setNewMessages(data.getNewMessages());
            push.setUnreadMessages(data.getUnreadMessages());
            return push;
        } else if (type == PushNotificationEventType.LOGGED_OUT
                || type == PushNotificationEventType.PERMISSIONS_CHANGED) {
            // Only inform these types, but no data is needed
            return null;
        } else if (type == PushNotificationEventType.TICKET) {
            TicketVO ticket = (TicketVO) event.getData();
            return transactionsApiHelper.toTransactionView(ticket);
        } else if (type == PushNotificationEventType.ACCOUNT_STATUS) {
            AccountWithStatusVO account = (AccountWithStatusVO) event.getData();
            return accountsApiHelper.toAccountWithStatus(account);
        } else if (type == PushNotificationEventType.DEVICE_CONFIRMATION) {
            DeviceConfirmationVO deviceConfirmation = (DeviceConfirmationVO) event.getData();
            return deviceConfirmationsApiHelper.toDeviceConfirmationView(deviceConfirmation);
        } else if (type == PushNotificationEventType.DEVICE_CONFIRMATION_FEEDBACK) {
            // The feedback push wraps the confirmation view together with the success flag, so the
            // receiver learns both which confirmation it was and how it ended.
            DeviceConfirmationFeedbackPushNotificationData data = (DeviceConfirmationFeedbackPushNotificationData) event.getData();
            DeviceConfirmationFeedbackPush push = new DeviceConfirmationFeedbackPush();
            push.setDeviceConfirmation(deviceConfirmationsApiHelper.toDeviceConfirmationView(data.getDeviceConfirmation()));
            push.setSuccessful(data.isSuccessful());
            return push;
        } else if (type == PushNotificationEventType.PAYMENT_AUTHORIZATION) {
            TransactionVO transaction = (TransactionVO) event.getData();
            return transactionsApiHelper.toTransaction(transaction);
        } else if (type == PushNotificationEventType.IDENTITY_PROVIDER_CALLBACK) {
            IdentityProviderCallbackResult result = (IdentityProviderCallbackResult) event.getData();
            return identityProviderApiHelper.toIdentityProviderCallbackResult(result);
        } else {
            // Also reached when the type is null, since every identity check above fails; the
            // message then reads "null".
            throw new IllegalStateException("Unhandled push notification event type: " + type);
        }
    }

    /**
     * Converts subscribe params to an event filter
     */
    public PushNotificationEventFilter toPushNotificationEventFilter(PushApi.SubscribeForPushNotificationsParams params) {
        // Example: kinds [null, A, A, unknown] gives one type. The null is dropped, A resolves and
        // its duplicate collapses in the set, and the unknown name is dropped because getByName
        // gave null for it.
        final Set<PushNotificationEventType<?>> eventTypes = CollectionHelper.orEmpty(params.kinds).stream()
                // defensive: skip null values
                .filter(Objects::nonNull)
                // map to the event type
                .map(k -> PushNotificationEventType.getByName(k.toString()))
                // skip unknown values
                .filter(Objects::nonNull)
                // create the set
                .collect(Collectors.toSet());
        // An empty kinds list, or one that holds only nulls or unknown names, leaves no type, and
        // the request is rejected instead of building a filter that matches nothing.
        if (eventTypes.isEmpty()) {
            throw new ValidationException("No valid event types specified");
        }
        final PushNotificationEventFilter filter = new PushNotificationEventFilter();
        filter.setTypes(eventTypes);
        // Account ids are decoded one by one and gathered into a set, so a repeated id counts
        // once.
        filter.setAccountIds(CollectionHelper.orEmpty(params.accountIds).stream().map(apiHelper::fromId)
                .collect(Collectors.toSet()));
        filter.setTicketNumber(params.ticketNumber);
        filter.setDeviceConfirmationId(apiHelper.fromId(params.deviceConfirmationId));
        filter.setIdentityProviderRequestId(params.identityProviderRequestId);
        return filter;
    }

    /**
     * newEntity creates the API message from the VO, then the date, category reference, sender and
     * text are copied over; a null VO gives null.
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

}
