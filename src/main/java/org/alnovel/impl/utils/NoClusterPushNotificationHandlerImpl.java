/*
 * Delivers push notifications within one node through a Guava AsyncEventBus running on a cached
 * thread pool. doSubscribe registers an EventBusSubscription on the bus and records it in two
 * maps, one keyed by subscription id and one by client id. Each posted event reaches every
 * registered subscription's onEvent on a pool thread, which hands it to processEvent together with
 * that subscription's listener. Missed events and the close-after value live on the subscription
 * object and are reached through the hook methods. initialize must run before any subscribe or
 * post because it creates the bus; destroy shuts the pool down.
 */
package org.alnovel.impl.utils;

import com.google.common.eventbus.AsyncEventBus;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.alnovel.impl.utils.cluster.PushNotificationListenerSubscription;
import org.alnovel.model.utils.PushNotificationEvent;

/**
 * Push notification implementation for a single instance (node)
 */
public class NoClusterPushNotificationHandlerImpl extends AbstractPushNotificationHandlerImpl {

    /**
     * Bus subscriber for one listener; its mutable state is volatile or copy-on-write because pool
     * threads and request threads both touch it.
     */
    public class EventBusSubscription extends PushNotificationListenerSubscription {
        private static final long serialVersionUID = 1L;
        private final Consumer<PushNotificationEvent<?>> listener;
        /**
         * Volatile so that a value written by one thread is seen by the others.
         */
        private volatile Long closeAfter;
        /**
         * The copy-on-write list lets pool threads append while another thread iterates or clears
         * it, without ConcurrentModificationException.
         */
        private volatile List<PushNotificationEvent<?>> missedEvents = new CopyOnWriteArrayList<>();

        public EventBusSubscription(final Consumer<PushNotificationEvent<?>> listener, final String id, final String clientId,
                final PushNotificationSubscriptionMatcher matcher) {
            super(id, clientId, matcher);
            this.listener = listener;
        }

        public Long getCloseAfter() {
            return closeAfter;
        }

        public List<PushNotificationEvent<?>> getMissedEvents() {
            return missedEvents;
        }

        /**
         * Guava invokes this for each posted PushNotificationEvent on an executor thread; it
         * forwards this subscription and its listener to processEvent.
         */
        @Subscribe
        public void onEvent(final PushNotificationEvent<?> event) {
            NoClusterPushNotificationHandlerImpl.this.processEvent(this, event, listener);
        }
    }

    /*
     * Subscriptions with id as key
     */
    private Map<String, EventBusSubscription> subscriptionsById = new ConcurrentHashMap<>();

    /*
     * Map of subscription ids with client id as key
     */
    private Map<String, String> subscriptionIdsByClientId = new ConcurrentHashMap<>();

    /*
     * Executor service for the event bus
     */
    private ExecutorService eventBusExecutor;

    /*
     * The event bus used to deliver events
     */
    private EventBus eventBus;

    private volatile Timer purgeExpiredTimer;

    @Override
    public synchronized void close(final String id) {
        final EventBusSubscription subscription = subscriptionsById.get(id);
        if (subscription != null) {
            eventBus.unregister(subscription);
            subscriptionsById.remove(id);
            subscriptionIdsByClientId.remove(subscription.getClientId());
        }
    }

    @PreDestroy
    public void destroy() {
        // The null checks make a second call, or a call before initialize, do nothing.
        if (eventBusExecutor != null) {
            eventBusExecutor.shutdown();
            eventBusExecutor = null;
        }
        if (purgeExpiredTimer != null) {
            purgeExpiredTimer.cancel();
            purgeExpiredTimer = null;
        }
    }

    public EventBusSubscription getSubscriptionById(final String id) {
        return subscriptionsById.get(id);
    }

    @PostConstruct
    public void initialize() {
        final ThreadFactory threadFactory = new BasicThreadFactory.Builder().namingPattern("EventBus-%d").build();
        // The cached pool grows with demand, so each delivery may run on a new or reused thread
        // named EventBus-n.
        eventBusExecutor = Executors.newCachedThreadPool(threadFactory);
        this.eventBus = new AsyncEventBus(eventBusExecutor);
    }

    @Override
    protected void addMissedEvent(final PushNotificationListenerSubscription subscription, final PushNotificationEvent<?> event) {
        final EventBusSubscription sub = (EventBusSubscription) subscription;
        sub.missedEvents.add(event);
    }

    @Override
    protected void clearMissedEvents(final PushNotificationListenerSubscription subscription) {
        final EventBusSubscription sub = (EventBusSubscription) subscription;
        sub.missedEvents.clear();
    }

    @Override
    protected String doSubscribe(final String clientId, final PushNotificationSubscriptionMatcher matcher,
            final Consumer<PushNotificationEvent<?>> listener) {
        // The id comes from newEventId, so it never repeats an id already in the map.
        final String subId = newEventId();
        final EventBusSubscription subscription = new EventBusSubscription(listener, subId, clientId, matcher);
        eventBus.register(subscription);
        // There is one entry per client, so subscribing again with the same client id replaces the
        // stored subscription id.
        subscriptionIdsByClientId.put(clientId, subId);
        subscriptionsById.put(subId, subscription);
        return subId;
    }

    @Override
    protected Long getCloseAfter(final PushNotificationListenerSubscription subscription) {
        final EventBusSubscription sub = (EventBusSubscription) subscription;
        return sub.closeAfter;
    }

    @Override
    protected ExecutorService getExecutorService() {
        // Returns the bus pool, which is null before initialize and after destroy.
        return eventBusExecutor;
    }

    @Override
    protected Collection<PushNotificationEvent<?>> getMissedEvents(final PushNotificationListenerSubscription subscription) {
        final EventBusSubscription sub = (EventBusSubscription) subscription;
        return sub.missedEvents;
    }

    @Override
    protected EventBusSubscription getSubscription(final String subId) {
        return subscriptionsById.get(subId);
    }

    @Override
    protected String getSubscriptionIdForClientId(final String clientId) {
        return subscriptionIdsByClientId.get(clientId);
    }

    @Override
    protected boolean hasMatchingSubscriptions(final PushNotificationEventContext<?> context) {
        // Returns false when there are no subscriptions.
        return subscriptionsById.values().stream()
                .anyMatch(sub -> sub.matches(context));
    }

    @Override
    protected String newEventId() {
        String id;
        // Random UUIDs are drawn again in the rare case one equals a current subscription id.
        do {
            id = UUID.randomUUID().toString();
        } while (subscriptionsById.containsKey(id));
        return id;
    }

    @Override
    protected void post(final PushNotificationEvent<?> event) {
        eventBus.post(event);
    }

    @Override
    protected void sessionInvalidated(final String sessionToken) {
        // Ids are collected first and closed afterwards, so the maps are not changed while being
        // streamed; a subscription matches when its matcher's session token equals the invalidated
        // one.
        final List<String> subIds = subscriptionsById.entrySet().stream()
                .filter(e -> sessionToken.equals(e.getValue().getMatcher().getSessionToken()))
                .map(e -> e.getKey())
                .collect(Collectors.toList());
        subIds.forEach(this::close);
    }

    @Override
    protected void setCloseAfter(final PushNotificationListenerSubscription subscription, final Long closeAfter) {
        final EventBusSubscription sub = (EventBusSubscription) subscription;
        sub.closeAfter = closeAfter;
    }
}
