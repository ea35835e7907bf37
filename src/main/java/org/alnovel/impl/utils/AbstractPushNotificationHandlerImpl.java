package org.alnovel.impl.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.alnovel.entities.access.Session;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.TicketServiceLocal;
import org.alnovel.impl.utils.cluster.PushNotificationListenerSubscription;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.utils.PushNotificationEvent;
import org.alnovel.model.utils.PushNotificationEventFilter;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.utils.CollectionHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * Contains methods used by all {@link PushNotificationHandler}s
 */
public abstract class AbstractPushNotificationHandlerImpl implements PushNotificationHandler {

    protected static final Logger LOG = LoggerFactory.getLogger(AbstractPushNotificationHandlerImpl.class);

    /**
     * Ten minutes, in milliseconds (10 * 60 * 1000 = 600000).
     */
    private final static long EXPIRATION_OFFSET = 10 * 60 * 1000L;

    private long expirationOffset = EXPIRATION_OFFSET;

    @Autowired
    @Lazy
    private InputOutputProcessingHandler inputOutputProcessingHandler;
    @Autowired
    @Lazy
    private EntityManagerHandler entityManagerHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    @Lazy
    private TicketServiceLocal ticketService;

    /**
     * @return The time window in milliseconds to keep the {@link PushNotificationEvent}s for when a client times out, if there are
     *         no more listeners attached.
     */
    public long getExpirationOffset() {
        return expirationOffset;
    }

    /**
     * @return <code>true</code> when the subscription is timed out (without receiving requests)
     */
    public boolean isTimedOut(final PushNotificationListenerSubscription subscription) {
        // A subscription counts as timed out as soon as it has a close-after timestamp, whether or
        // not that moment has passed yet.
        if (getCloseAfter(subscription) != null) {
            return true;
        }
        return false;
    }

    @Override
    public final <T> boolean publish(final PushNotificationEventContext<T> context, final Supplier<T> dataSupplier) {
        // The event is only built when some subscription would receive it, which keeps the data
        // supplier from running when nobody listens.
        boolean issued = hasMatchingSubscriptions(context);
        if (issued) {
            PushNotificationEvent<T> event = context.newEvent(this::newEventId, dataSupplier);
            InvocationContext ic = InvocationContext.ensure();
            // Posting only after commit keeps listeners from seeing an event whose transaction is
            // later rolled back.
            if (ic.getTransactionLevel() != null) {
                // We're on a transaction, so the post should be delayed until commit
                ic.addCommitListener(false, () -> post(event));
            } else {
                post(event);
            }
        }

        return issued;
    }

    public void setExpirationOffset(final long expirationOffset) {
        this.expirationOffset = expirationOffset;
    }

    @Override
    public final String subscribe(final String originalClientId, final String lastEventId, final PushNotificationEventFilter filter,
            final Consumer<PushNotificationEvent<?>> listener) {
        final SessionData sessionData = InvocationContext.getSessionData();
        final BasicUser user = sessionData.getLoggedBasicUser();
        Session session = sessionData.getSession();

        // Create a subscription matcher
        Set<PushNotificationEventType<?>> types = filter == null ? null : filter.getTypes();
        Long userId = user == null ? null : user.getId();
        String sessionToken = session == null ? null : session.getSessionToken();
        Set<Long> accountIds = filter == null ? null : filter.getAccountIds();
        String ticketNumber = filter == null ? null : filter.getTicketNumber();
        final PushNotificationSubscriptionMatcher matcher = new PushNotificationSubscriptionMatcher(types, userId, sessionToken, accountIds, ticketNumber);

        // Logged clients get the user id appended, so the same client id used by two users maps to
        // two separate subscriptions.
        final String clientId = userId == null ? originalClientId : originalClientId + '@' + userId;
        final String subId = getSubscriptionIdForClientId(clientId);
        final PushNotificationListenerSubscription current = subId == null ? null : getSubscription(subId);
        // Without a logged user the subscription has to be backed by a ticket number. The second
        // argument is true only when no existing subscription is being reused.
        if (userId == null) {
            ticketService.checkExists(ticketNumber, current == null);
        }

        // accounts must exist
        CollectionHelper.orEmpty(accountIds).forEach(id -> {
            entityManagerHandler.find(Account.class, id);
        });

        // Check if we already have this subscription (ie. the client timed out)
        if (current != null) {
            // If it's timed out but not actually expired, renew it and send the missed events. Otherwise close it, and
            // it will be resubscribed later
            if (!isActuallyExpired(current) && isTimedOut(current)) {
                // Renewing clears the missed events, so they are delivered only once, to this
                // listener.
                final List<PushNotificationEvent<?>> missedEvents = renew(current);

                // The missed events go out on the executor so that subscribe returns without
                // waiting for them, and they are sent in timestamp order.
                getExecutorService().submit(() -> {
                    invokerHandler.runAs(sessionData, () -> {
                        try {
                            missedEvents.stream().map(e -> inputOutputProcessingHandler.processToClient(e)).forEachOrdered(e -> listener.accept(e));
                        } catch (Exception e) {
                            LOG.error("Error sending missed push notification events", e);
                        }
                        return null;
                    });
                });
                return subId;
            } else {
                // Once the window has passed, the old subscription is closed and a fresh one is
                // created below.
                close(subId);
            }
        }

        // Each event is converted for the client under the subscriber's session data. Failures are
        // logged, so one bad event cannot break the dispatcher.
        return doSubscribe(clientId, matcher, e -> {
            try {
                final PushNotificationEvent<?> processed = invokerHandler.runAs(sessionData, () -> inputOutputProcessingHandler.processToClient(e));
                listener.accept(processed);
            } catch (Exception ex) {
                LOG.error("Error sending push notification event " + e, ex);
            }
        });
    }

    @Override
    public final void timeout(final String id) {
        PushNotificationListenerSubscription subscription = getSubscription(id);
        if (subscription != null) {
            setTimedOut(subscription);
        }
    }

    /**
     * Adds a track of a missed event to the subscription. Finding the subscription again may be necessary when using distributed
     * caches.
     */
    protected abstract void addMissedEvent(PushNotificationListenerSubscription subscription, PushNotificationEvent<?> event);

    /**
     * Clears the list of missed events. Finding the subscription again may be necessary when using distributed caches.
     */
    protected abstract void clearMissedEvents(PushNotificationListenerSubscription subscription);

    /**
     * Subscribe the cliendId with the given matcher and return the subscription id
     */
    protected abstract String doSubscribe(String clientId, PushNotificationSubscriptionMatcher matcher, Consumer<PushNotificationEvent<?>> listener);

    /**
     * @return A long representing the timestamp after which this subscription should be closed, or <code>null</code> if it is
     *         actually active
     */
    protected abstract Long getCloseAfter(PushNotificationListenerSubscription subscription);

    /**
     * @return The {@link ExecutorService} used by this handler
     */
    protected abstract ExecutorService getExecutorService();

    /**
     * The list of missed events
     */
    protected abstract Collection<PushNotificationEvent<?>> getMissedEvents(PushNotificationListenerSubscription subscription);

    /**
     * @return The {@link PushNotificationListenerSubscription} identified by id
     */
    protected abstract PushNotificationListenerSubscription getSubscription(String id);

    /**
     * @return The current subscription id for clientId. Checking it again may be necessary when using distributed caches.
     */
    protected abstract String getSubscriptionIdForClientId(String clientId);

    /**
     * @return <code>true</code> if the event context will be received by at least one subscription
     */
    protected abstract boolean hasMatchingSubscriptions(PushNotificationEventContext<?> context);

    /**
     * This is true only once the close-after moment lies in the past. A null close-after means the
     * subscription is active.
     */
    protected boolean isActuallyExpired(final PushNotificationListenerSubscription subscription) {
        Long closeAfter = getCloseAfter(subscription);
        if ((closeAfter != null) && (closeAfter < System.currentTimeMillis())) {
            return true;
        }
        return false;
    }

    /**
     * @return A new id for a push notification event
     */
    protected abstract String newEventId();

    /**
     * Post a new event, to be processed by all listeners
     */
    protected abstract void post(PushNotificationEvent<?> event);

    /**
     * Process the event, sending it to the listener where appropriate
     */
    protected void processEvent(final PushNotificationListenerSubscription subscription, final PushNotificationEvent<?> event, final Consumer<PushNotificationEvent<?>> listener) {
        // An expired subscription is closed the first time an event reaches it. The event is then
        // dropped for that subscription.
        if (isActuallyExpired(subscription)) {
            close(subscription.getId());
        } else if (subscription.matches(PushNotificationEventContext.forEvent(event))) {
            // The subscription is valid for the event; either receive it, or add it to the missed events list
            if (isTimedOut(subscription)) {
                addMissedEvent(subscription, event);
            } else {
                listener.accept(event);
            }
        }
    }

    /**
     * Renews the subscription time, returning all missed events (if any)
     *
     * @return The list of missed events
     */
    protected List<PushNotificationEvent<?>> renew(final PushNotificationListenerSubscription subscription) {
        setCloseAfter(subscription, null);
        List<PushNotificationEvent<?>> result = new ArrayList<PushNotificationEvent<?>>(getMissedEvents(subscription));
        CollectionHelper.sort(result, (e1, e2) -> Long.compare(e1.getTimestamp(), e2.getTimestamp()));
        clearMissedEvents(subscription);
        return result;
    }

    /**
     * Set that events should no longer be sent to the session
     */
    protected abstract void sessionInvalidated(String sessionToken);

    /**
     * Sets the {@link #isTimedOut(PushNotificationListenerSubscription)} return value for the listener
     */
    protected abstract void setCloseAfter(PushNotificationListenerSubscription subscription, Long closeAfter);

    /**
     * Set the given listener to be timed out
     */
    protected void setTimedOut(final PushNotificationListenerSubscription subscription) {
        // For example, a timeout at time T with the default offset gives a close-after of T +
        // 600000 ms.
        setCloseAfter(subscription, System.currentTimeMillis() + getExpirationOffset());
    }

}
