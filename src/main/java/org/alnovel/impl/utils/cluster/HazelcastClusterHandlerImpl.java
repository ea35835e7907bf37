/*
 * Runs the application's cluster services on an embedded Hazelcast member configured from
 * hazelcast.xml on the classpath. initialize must run first: it starts the member, looks up the
 * named distributed maps, topics and id generator, registers listeners on the reliable topics, and
 * only then calls super.initialize. Cross-node work travels over topics: cache operations, polling
 * task wake-ups, schedule updates and background task runs are published, and each member's
 * listener applies them locally through the superclass methods. Key locks on shared maps let one
 * node run each initialization or exclusive polling task, and the nested handlers keep locks,
 * session expirations and push subscriptions in cluster maps.
 */
package org.alnovel.impl.utils.cluster;

import com.hazelcast.config.UrlXmlConfig;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.ILock;
import com.hazelcast.core.IMap;
import com.hazelcast.core.ITopic;
import com.hazelcast.core.IdGenerator;
import com.hazelcast.core.Member;
import com.hazelcast.core.Message;
import com.hazelcast.core.MultiMap;
import com.hazelcast.query.EntryObject;
import com.hazelcast.query.Predicate;
import com.hazelcast.query.PredicateBuilder;
import com.hazelcast.transaction.TransactionalTaskContext;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.annotation.PreDestroy;

import org.alnovel.impl.ApplicationInitializationListener;
import org.alnovel.impl.access.SessionTimeoutHandler;
import org.alnovel.impl.locks.AbstractLockHandlerImpl;
import org.alnovel.impl.locks.AbstractLockImpl;
import org.alnovel.impl.locks.Lock;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockKey;
import org.alnovel.impl.utils.AbstractPushNotificationHandlerImpl;
import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.PushNotificationSubscriptionMatcher;
import org.alnovel.impl.utils.cache.CacheHandlerImplementor;
import org.alnovel.impl.utils.cache.CacheOperation;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.cache.GuavaCacheHandlerImpl;
import org.alnovel.impl.utils.tasks.PollingTask;
import org.alnovel.model.LockAcquisitionException;
import org.alnovel.model.utils.PushNotificationEvent;
import org.alnovel.utils.MutableObject;
import org.alnovel.utils.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HazelcastClusterHandlerImpl extends AbstractClusterHandlerImpl {

    /**
     * Keeps subscription state in cluster maps and delivers every event through one shared topic;
     * each subscription is a topic listener whose registration id doubles as the subscription id.
     */
    private class HazelcastPushNotificationHandler extends
	    AbstractPushNotificationHandlerImpl {

	@Override
	public void close(final String id) {
	    HazelcastClusterHandlerImpl.this.closeSubscription(id);
	}

	@Override
	protected void addMissedEvent(
		final PushNotificationListenerSubscription sub,
		final PushNotificationEvent<?> event) {
	    // A multimap is used so several missed events can build up under one subscription id.
	    HazelcastClusterHandlerImpl.this.missedEvents.put(sub.getId(),
		    event);
	}

	@Override
	protected void clearMissedEvents(
		final PushNotificationListenerSubscription sub) {
	    HazelcastClusterHandlerImpl.this.missedEvents.remove(sub.getId());
	}

	@Override
	protected String doSubscribe(final String clientId,
		final PushNotificationSubscriptionMatcher matcher,
		final Consumer<PushNotificationEvent<?>> listener) {
	    // The listener needs its own registration id, which exists only after addMessageListener
	    // returns, so the id is handed to the closure through a holder filled right after
	    // registration.
	    final MutableObject<String> subId = new MutableObject<>();
	    subId.set(HazelcastClusterHandlerImpl.this.subscriptionsTopic
		    .addMessageListener((Message<PushNotificationEvent<?>> e) -> {
			// An event that arrives before the subscription is stored below, or after it has been
			// closed, finds no entry and is dropped.
			final PushNotificationListenerSubscription sub = HazelcastClusterHandlerImpl.this.subscriptionsById
				.get(subId.get());
			if (sub != null) {
			    this.processEvent(sub, e.getMessageObject(), listener);
			}

		    }));
	    final String id = subId.get();
	    final PushNotificationListenerSubscription subscription = new PushNotificationListenerSubscription(
		    id, clientId, matcher);
	    HazelcastClusterHandlerImpl.this.subscriptionsById.put(id,
		    subscription);
	    // One id per client: a later subscription for the same client replaces this entry.
	    HazelcastClusterHandlerImpl.this.subscriptionsByClientId
		    .put(clientId, id);
	    return id;
	}

	@Override
	protected Long getCloseAfter(
		final PushNotificationListenerSubscription subscription) {
	    return HazelcastClusterHandlerImpl.this.subscriptionExpirations
		    .get(subscription.getId());
	}

	@Override
	protected ExecutorService getExecutorService() {
	    return ForkJoinPool.commonPool();
	}

	@Override
	protected Collection<PushNotificationEvent<?>> getMissedEvents(
		final PushNotificationListenerSubscription subscription) {
	    return HazelcastClusterHandlerImpl.this.missedEvents
		    .get(subscription.getId());
	}

	@Override
	protected PushNotificationListenerSubscription getSubscription(
		final String subId) {
	    return HazelcastClusterHandlerImpl.this.subscriptionsById
		    .get(subId);
	}

	@Override
	protected String getSubscriptionIdForClientId(final String clientId) {
	    return HazelcastClusterHandlerImpl.this.subscriptionsByClientId
		    .get(clientId);
	}

	@Override
	protected boolean hasMatchingSubscriptions(
		final PushNotificationEventContext<?> context) {
	    // The intersection cast makes the lambda serializable so Hazelcast can send the query to
	    // the members holding the entries; the captured context is serialized with it.
	    final Predicate<String, PushNotificationListenerSubscription> predicate = (Predicate<String, PushNotificationListenerSubscription> & Serializable) e -> e
		    .getValue().matches(context);
	    return !HazelcastClusterHandlerImpl.this.subscriptionsById
		    .keySet(predicate).isEmpty();
	}

	@Override
	protected String newEventId() {
	    // The cluster id generator gives ids that are unique across members, not just on this
	    // node.
	    return String.valueOf(HazelcastClusterHandlerImpl.this.eventsIdGenerator
		    .newId());
	}

	@Override
	protected void post(final PushNotificationEvent<?> event) {
	    // Every subscription listener on every member receives the event; each one filters it in
	    // processEvent against its own matcher.
	    HazelcastClusterHandlerImpl.this.subscriptionsTopic.publish(event);
	}

	@Override
	protected void sessionInvalidated(final String sessionToken) {
	    // Queries the sessionToken attribute of the stored subscriptions, backed by the index
	    // added in initialize.
	    final EntryObject entry = new PredicateBuilder().getEntryObject();
	    final PredicateBuilder predicate = entry.get("sessionToken").equal(
		    sessionToken);
	    final Set<String> subIds = HazelcastClusterHandlerImpl.this.subscriptionsById
		    .keySet(predicate);
	    subIds.forEach(subId -> {
		HazelcastClusterHandlerImpl.this.closeSubscription(subId);
	    });
	}

	@Override
	protected void setCloseAfter(
		final PushNotificationListenerSubscription subscription,
		final Long closeAfter) {
	    final String id = subscription.getId();
	    // A null value clears the expiration instead of storing null in the map.
	    if (closeAfter == null) {
		HazelcastClusterHandlerImpl.this.subscriptionExpirations
			.delete(id);
	    } else {
		HazelcastClusterHandlerImpl.this.subscriptionExpirations.set(
			id, closeAfter);
	    }
	}

    }

    /**
     * Stores session token to expiration time in milliseconds in a cluster map, so every node sees
     * the same expirations.
     */
    private class HazelcastSessionTimeoutHandler implements
	    SessionTimeoutHandler {

	private IMap<String, Long> sessionTimeoutMap;

	private HazelcastSessionTimeoutHandler(
		final IMap<String, Long> sessionTimeoutMap) {
	    this.sessionTimeoutMap = sessionTimeoutMap;
	}

	@Override
	public Long getExpiration(final String token) {
	    return this.sessionTimeoutMap.get(token);
	}

	@Override
	public int keepOnly(final Collection<String> tokens) {
	    // Selects the keys that are not in tokens and deletes them one by one; with entries a, b
	    // and c and tokens [a], b and c are removed and 2 is returned. The captured collection is
	    // serialized along with the predicate.
	    final Set<String> toRemove = this.sessionTimeoutMap
		    .keySet((Predicate<String, Long> & Serializable) e -> !tokens
			    .contains(e.getKey()));
	    this.remove(toRemove);
	    return toRemove.size();
	}

	@Override
	public void remove(final Iterable<String> tokens) {
	    if (tokens != null) {
		final IMap sessionTimeoutMap = this.sessionTimeoutMap;
		tokens.forEach(token -> sessionTimeoutMap.delete(token));
	    }
	}

	@Override
	public Set<String> removeExpired() {
	    // now is taken once and captured by the predicate; an entry counts as expired when its
	    // value is null or earlier than now, so with now 1000 an expiration of 1000 stays and 999
	    // is removed.
	    final long now = System.currentTimeMillis();
	    final Set<String> tokens = this.sessionTimeoutMap
		    .keySet((Predicate<String, Long> & Serializable) e -> {
			final Long expiration = e.getValue();
			if (expiration != null && expiration >= now) {
			    return false;
			} else {
			    return true;
			}
		    });
	    if (!tokens.isEmpty()) {
		this.remove(tokens);
	    }
	    return tokens;
	}

	@Override
	public void set(final String token, final long timeout) {
	    this.sessionTimeoutMap.set(token, timeout);
	}

	@Override
	public void setAll(final Map<String, Long> map) {
	    this.sessionTimeoutMap.putAll(map);
	}

    }

    /**
     * apply does not touch the local caches; it broadcasts the operations, and every member,
     * including this one, applies them when its topic listener calls applyLocally.
     */
    private class HazelcastCacheHandler extends GuavaCacheHandlerImpl {

	@Override
	public void apply(
		final TreeMap<CacheType<? extends Serializable, ? extends Serializable>, CacheOperation> operations) {
	    HazelcastClusterHandlerImpl.this.cacheEvictTopic.publish(operations);
	}

	private void applyLocally(
		final TreeMap<CacheType<? extends Serializable, ? extends Serializable>, CacheOperation> operations) {
	    super.apply(operations);
	}
    }

    /**
     * Backs application locks with per-key locks on a cluster map, so a lock taken on one node
     * blocks the same key on all nodes.
     */
    private class HazelcastLockHandler extends AbstractLockHandlerImpl {
	private IMap<LockKey, Serializable> locks;

	private HazelcastLockHandler(
		final IMap<LockKey, Serializable> locks) {
	    this.locks = locks;
	}

	@Override
	protected Lock createLock(final LockKey key, final long timeoutMillis)
		throws LockAcquisitionException {
	    boolean lockAcquired;
	    try {
		// A timeout of 0 means one attempt with no waiting, which makes a failure return null;
		// with a positive timeout, failure or interruption throws LockAcquisitionException
		// instead.
		lockAcquired = this.locks.tryLock(key, timeoutMillis,
			TimeUnit.MILLISECONDS);
		if (lockAcquired) {
		    return new AbstractLockImpl(key) {
			@Override
			public void release() {
			    // Hazelcast map key locks belong to the acquiring thread, so release has to be
			    // called from that thread.
			    HazelcastLockHandler.this.locks.unlock(key);
			};
		    };
		} else if (timeoutMillis == 0) {
		    return null;
		} else {
		    throw new LockAcquisitionException();
		}
	    } catch (final InterruptedException e) {
		throw new LockAcquisitionException();
	    }
	}

	@Override
	protected Lock doTryLock(final LockKey key) {
	    // Non-blocking attempt: returns null when the key is held elsewhere instead of throwing.
	    return this.createLock(key, 0);
	}

    }

    private static final Logger LOG = LoggerFactory
	    .getLogger(HazelcastClusterHandlerImpl.class);

    // Names of internal locks, topics and maps
    private static final String INITIALIZATIONS_MAP = "alnovel.map.initializations";
    /**
     * These names identify the shared structures, so every member must use the same values to see
     * the same data.
     */
    private static final String TASKS_MAP = "alnovel.map.tasks";
    private static final String LOCKS_MAP = "alnovel.map.locks";
    private static final String SESSION_TIMEOUT_MAP = "alnovel.map.sessionTimeout";
    private static final String CACHE_EVICT_TOPIC = "alnovel.topic.cacheEvict";
    private static final String AWAKE_TASKS_TOPIC = "alnovel.topic.awakeTasks";
    private static final String UPDATE_TASKS_TOPIC = "alnovel.topic.updateTasks";
    private static final String RUN_BACKGROUND_TASK_TOPIC = "alnovel.topic.runBackgroundTask";
    /**
     * The background task id is appended to form one lock name per task.
     */
    private static final String BACKGROUND_TASK_LOCKS_PREFIX = "alnovel.lock.backgroundTask.";

    // Push notification related objects
    private static final String SUBSCRIPTIONS_TOPIC = "alnovel.topic.subscriptions";
    private static final String EVENTS_IDGEN = "alnovel.idgen.events";
    private static final String MISSED_EVENTS_MULTIMAP = "alnovel.multiMap.missedEvents";
    private static final String SUBSCRIPTIONS_BY_ID_MAP = "alnovel.map.subscriptionsById";
    private static final String SUBSCRIPTIONS_BY_CLIENT_ID_MAP = "alnovel.map.subscriptionsByClientId";
    private static final String SUBSCRIPTION_EXPIRATIONS_MAP = "alnovel.map.subscriptionExpirations";

    /**
     * Null until initialize runs; every method other than initialize depends on it.
     */
    private HazelcastInstance instance;

    /**
     * The local member, used for the host id and to ignore this node's own schedule updates.
     */
    private Member member;

    // Initializations map
    private IMap<String, Boolean> initializationsMap;

    // Polling tasks
    private IMap<String, Date> tasksMap;

    // Cache
    private ITopic<TreeMap<CacheType<? extends Serializable, ? extends Serializable>, CacheOperation>> cacheEvictTopic;

    /**
     * Carries task classes rather than task instances, since each node holds its own instances and
     * maps the classes back on receipt.
     */
    private ITopic<Set<Class<? extends PollingTask>>> awakePollingTasksTopic;

    /**
     * The polling task class paired with its next execution date.
     */
    private ITopic<Pair<Class<? extends PollingTask>, Date>> updatePollingTasksTopic;

    private ITopic<Long> runBackgroundTaskTopic;

    // Push notification
    private IdGenerator eventsIdGenerator;
    /**
     * Indexed on sessionToken in initialize so session invalidation can query by token.
     */
    private IMap<String, PushNotificationListenerSubscription> subscriptionsById;
    private IMap<String, String> subscriptionsByClientId;
    private ITopic<PushNotificationEvent<?>> subscriptionsTopic;
    private IMap<String, Long> subscriptionExpirations;
    private MultiMap<String, PushNotificationEvent<?>> missedEvents;

    /**
     * Several tasks of the same class collapse into one entry. Nothing is woken here; every
     * member, this one included, wakes its tasks when its listener receives the message.
     */
    @Override
    public void awakePollingTasks(final Set<PollingTask> pollingTasksToAwake) {
	final Set<Class<? extends PollingTask>> pollingTaskTypes = new HashSet<>();
	for (final PollingTask pollingTask : pollingTasksToAwake) {
	    pollingTaskTypes.add(pollingTask.getClass());
	}
	if (LOG.isDebugEnabled()) {
	    LOG.debug("Publishing awake polling tasks event for "
		    + pollingTasksToAwake);
	}
	this.awakePollingTasksTopic.publish(pollingTaskTypes);
    }

    @PreDestroy
    public void destroy() {
	// After shutdown isAlive returns false.
	this.instance.getLifecycleService().shutdown();
    }

    @Override
    public String getHostId() {
	return this.member.getSocketAddress().toString();
    }

    @Override
    public long getStartupTime() {
	// Reads the cluster-wide clock at the moment of the call.
	return this.instance.getCluster().getClusterTime();
    }

    @Override
    public void initialize() {
	// Loaded from the classpath root; a missing or unparsable file stops startup with
	// IllegalStateException.
	final URL xml = this.getClass().getResource("/hazelcast.xml");
	if (xml == null) {
	    throw new IllegalStateException(
		    "Configuration file hazelcast.xml was not found");
	}
	UrlXmlConfig config;
	try {
	    config = new UrlXmlConfig(xml);
	} catch (final IOException e) {
	    throw new IllegalStateException(
		    "Error parsing the Hazelcast configuration file", e);
	}
	// Starts a member that joins the cluster described by the configuration.
	this.instance = Hazelcast.newHazelcastInstance(config);
	this.member = this.instance.getCluster().getLocalMember();

	this.initializationsMap = this.instance.getMap(INITIALIZATIONS_MAP);

	this.tasksMap = this.instance.getMap(TASKS_MAP);

	// The four coordination topics are reliable (ringbuffer-backed); the push notification topic
	// below is a plain topic.
	this.awakePollingTasksTopic = this.instance
		.getReliableTopic(AWAKE_TASKS_TOPIC);
	this.awakePollingTasksTopic.addMessageListener(message -> {
	    this.onAwakeTasksMessage(message);
	});

	this.updatePollingTasksTopic = this.instance
		.getReliableTopic(UPDATE_TASKS_TOPIC);
	this.updatePollingTasksTopic.addMessageListener(message -> {
	    this.onUpdatePollingTaskMessage(message);
	});

	this.cacheEvictTopic = this.instance
		.getReliableTopic(CACHE_EVICT_TOPIC);
	this.cacheEvictTopic.addMessageListener(message -> {
	    this.onCacheEvictMessage(message);
	});

	this.runBackgroundTaskTopic = this.instance
		.getReliableTopic(RUN_BACKGROUND_TASK_TOPIC);
	this.runBackgroundTaskTopic.addMessageListener(message -> {
	    this.onRunBackgroundTaskMessage(message);
	});

	this.eventsIdGenerator = this.instance.getIdGenerator(EVENTS_IDGEN);
	this.subscriptionsTopic = this.instance
		.getTopic(SUBSCRIPTIONS_TOPIC);
	this.subscriptionsById = this.instance
		.getMap(SUBSCRIPTIONS_BY_ID_MAP);
	// Unordered index (false), which serves the equality query in sessionInvalidated.
	this.subscriptionsById.addIndex("sessionToken", false);

	this.subscriptionsByClientId = this.instance
		.getMap(SUBSCRIPTIONS_BY_CLIENT_ID_MAP);
	this.subscriptionExpirations = this.instance
		.getMap(SUBSCRIPTION_EXPIRATIONS_MAP);
	this.missedEvents = this.instance.getMultiMap(MISSED_EVENTS_MULTIMAP);

	// The instance and all structures are set before this call; instantiateLockHandler and
	// instantiateSessionTimeoutHandler read this.instance and would fail without it.
	super.initialize();
    }

    @Override
    public boolean isAlive() {
	return this.instance.getLifecycleService().isRunning();
    }

    @Override
    public boolean isCluster() {
	return true;
    }

    @Override
    public boolean runInitialization(
	    final ApplicationInitializationListener listener) {
	final String name = listener.getClass().getName();
	// The cluster-wide key lock on the listener class name makes nodes take turns: the first runs
	// the listener and records true, and later nodes see true and return false. If the listener
	// throws, no flag is written and the lock is still released, so another node can try again.
	this.initializationsMap.lock(name);
	try {
	    final boolean alreadyRun = Boolean.TRUE.equals(this.initializationsMap
		    .get(name));
	    if (alreadyRun) {
		LOG.debug("Not running initialization {} because some other node already did it",
			name);
		return false;
	    } else {
		super.runInitialization(listener);
		this.initializationsMap.put(name, true);
	    }
	} finally {
	    this.initializationsMap.unlock(name);
	}
	return true;
    }

    @Override
    public boolean runPollingTask(final PollingTask task,
	    final boolean awake, final Date nextExecution) {
	final String name = task.getName();
	// Non-exclusive tasks run on every node without any coordination.
	if (!task.isExclusiveInCluster()) {
	    LOG.debug("Running task {}", name);
	    task.run();
	    return true;
	}

	boolean result = false;
	// tryLock without a timeout skips at once when another node holds this task's lock. Before
	// running, the next execution date is sent so the other members reschedule their copy;
	// tasksMap then records the completion time, which is skipped if run throws.
	if (this.tasksMap.tryLock(name)) {
	    try {
		this.updatePollingTasksTopic.publish(Pair.create(
			task.getClass(), nextExecution));

		LOG.debug("Running task {}", name);
		result = true;
		task.run();
		this.tasksMap.put(name, new Date());
	    } finally {
		this.tasksMap.unlock(name);
	    }

	} else {
	    LOG.debug("Not running task {} because some other cluster node is currently running it",
		    name);
	}
	return result;
    }

    @Override
    protected void doRunBackgroundTask(final Long id) {
	// runBackgroundTask sends the id to every member, so all of them reach this point; only the
	// node holding the per-id lock at that moment runs the task, and the others just log.
	final ILock lock = this.instance.getLock(BACKGROUND_TASK_LOCKS_PREFIX
		+ id);
	final boolean gotLock = lock.tryLock();
	if (gotLock) {
	    try {
		super.doRunBackgroundTask(id);
	    } finally {
		lock.unlock();
	    }
	} else {
	    LOG.debug("Not running background task with id=" + id
		    + " because some other node is running it");
	}
    }

    @Override
    protected CacheHandlerImplementor instantiateCacheHandler() {
	return new HazelcastCacheHandler();
    }

    @Override
    protected LockHandler instantiateLockHandler() {
	// The lock handler works on its own cluster map of key locks.
	return new HazelcastLockHandler(this.instance.getMap(LOCKS_MAP));
    }

    @Override
    protected PushNotificationHandler instantiatePushNotificationHandler() {
	return new HazelcastPushNotificationHandler();
    }

    @Override
    protected SessionTimeoutHandler instantiateSessionTimeoutHandler() {
	return new HazelcastSessionTimeoutHandler(this.instance
		.getMap(SESSION_TIMEOUT_MAP));
    }

    @Override
    protected void runBackgroundTask(final Long id) {
	// Publishes instead of running locally; each member's listener then calls the superclass
	// version.
	this.runBackgroundTaskTopic.publish(id);
    }

    private void closeSubscription(final String id) {
	// The topic listener is removed first so no more events reach the subscription, then both map
	// entries are removed inside a transaction.
	this.subscriptionsTopic.removeMessageListener(id);
	final PushNotificationListenerSubscription subscription = this.subscriptionsById
		.get(id);
	// Null when the subscription is unknown or already closed, in which case only the listener
	// removal happens.
	if (subscription != null) {
	    this.instance.executeTransaction((TransactionalTaskContext ctx) -> {
		this.subscriptionsByClientId.remove(subscription.getClientId());
		this.subscriptionsById.remove(id);
		return null;
	    });
	}
    }

    private void onAwakeTasksMessage(
	    final Message<Set<Class<? extends PollingTask>>> message) {
	final Set<Class<? extends PollingTask>> pollingTasksToAwake = message
		.getMessageObject();
	final Set<PollingTask> pollingTasks = new HashSet<>();
	for (final Class<? extends PollingTask> pollingTaskType : pollingTasksToAwake) {
	    // Maps each class back to this node's own task instance.
	    final PollingTask pollingTask = this.pollingTaskHandler
		    .getTask(pollingTaskType);
	    pollingTasks.add(pollingTask);
	}
	super.awakePollingTasks(pollingTasks);
    }

    private void onCacheEvictMessage(
	    final Message<TreeMap<CacheType<? extends Serializable, ? extends Serializable>, CacheOperation>> message) {
	final TreeMap<CacheType<? extends Serializable, ? extends Serializable>, CacheOperation> operations = message
		.getMessageObject();
	LOG.debug("Evicting caches {} because node {} published an evict event",
		operations, message.getPublishingMember());
	((HazelcastCacheHandler) this.getCacheHandler())
		.applyLocally(operations);
    }

    private void onRunBackgroundTaskMessage(final Message<Long> message) {
	final Long taskId = message.getMessageObject();
	LOG.debug(
		"Received event to run the background task with id {} from {}",
		taskId, message.getPublishingMember());
	// The superclass method is called because this class's runBackgroundTask would publish the id
	// again.
	super.runBackgroundTask(taskId);
    }

    private void onUpdatePollingTaskMessage(
	    final Message<Pair<Class<? extends PollingTask>, Date>> message) {
	// Messages from this member are skipped; only the other members reschedule their copy of the
	// task.
	if (message.getPublishingMember().equals(this.member)) {
	    return;
	}
	final Pair<Class<? extends PollingTask>, Date> pair = message
		.getMessageObject();
	final Class<? extends PollingTask> pollingTaskType = pair.getFirst();
	final Date nextExecution = pair.getSecond();
	LOG.debug("Received event to update the polling task {} to the next execution date {} from {}",
		pollingTaskType, nextExecution, message.getPublishingMember());
	this.pollingTaskHandler.reschedule(pollingTaskType, nextExecution);
    }
}
