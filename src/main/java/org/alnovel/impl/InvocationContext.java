package org.alnovel.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.persistence.EntityManager;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SystemSessionData;
import org.alnovel.impl.locks.Lock;
import org.alnovel.impl.locks.LockKey;
import org.alnovel.impl.storage.StoredFileContentAction;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheOperation;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.CacheFlusher;
import org.alnovel.impl.utils.tasks.PollingTask;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.CallableRunnable;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public final class InvocationContext {
	/**
	 * Serializable so that the TreeMap of cache operations, which holds this comparator, can
	 * itself be serialized.
	 */
	private static class CacheTypeComparator implements Comparator<CacheType<?, ?>>, Serializable {
		private static final long serialVersionUID = 1L;

		@Override
		public int compare(final CacheType<?, ?> o1, final CacheType<?, ?> o2) {
			return o1.compareTo(o2);
		}
	}

	public static class ConversionContext {
		private final InvocationContext invocationContext;
		/**
		 * Identity maps are used here because conversion must tell apart distinct instances that
		 * are equal by equals().
		 */
		private IdentityHashMap<Object, BeanWrapper> beanWrappers;
		private IdentityHashMap<Object, Object> visitedObjects;
		private IdentityHashMap<Object, Map<Class<?>, Object>> processedObjects;

		public ConversionContext(final InvocationContext invocationContext) {
			this.invocationContext = invocationContext;
		}

		public InvocationContext getInvocationContext() {
			return invocationContext;
		}

		/**
		 * Returns null when nothing was registered for this source or for this exact target class.
		 */
		public Object getProcessed(final Object source, final Class<?> toType) {
			if (processedObjects == null) {
				return null;
			}
			final Map<Class<?>, Object> objects = processedObjects.get(source);
			if (objects == null) {
				return null;
			}
			return objects.get(toType);
		}

		public SessionData getSessionData() {
			return invocationContext.sessionData;
		}

		/**
		 * @return True if the object was previously visited or false if not
		 */
		public boolean isVisited(final Object object) {
			if (visitedObjects == null || !visitedObjects.containsKey(object)) {
				return false;
			}
			return true;
		}

		public void registerProcessed(final Object source, final Object object) {
			if (processedObjects == null) {
				processedObjects = new IdentityHashMap<Object, Map<Class<?>, Object>>();
			}
			Map<Class<?>, Object> objects = processedObjects.get(source);
			if (objects == null) {
				objects = new HashMap<Class<?>, Object>();
				processedObjects.put(source, objects);
			}
			// Entries are keyed by the runtime class of the result, so a later registration of the
			// same class for the same source replaces the earlier one.
			objects.put(object.getClass(), object);
		}

		/**
		 * Marks the object as visited
		 * @return True if the object was previously visited or false if not
		 */
		public boolean visit(final Object object) {
			if (visitedObjects == null) {
				visitedObjects = new IdentityHashMap<Object, Object>();
			}
			// Put returns the previous value, and the value is the object itself, so a non-null
			// return means it had already been visited.
			if (visitedObjects.put(object, object) != null) {
				return true;
			}
			return false;
		}

		public BeanWrapper wrap(final Object bean) {
			if (beanWrappers == null) {
				beanWrappers = new IdentityHashMap<Object, BeanWrapper>();
			}
			BeanWrapper wrapper = beanWrappers.get(bean);
			if (wrapper == null) {
				wrapper = new BeanWrapperImpl(bean);
				beanWrappers.put(bean, wrapper);
			}
			return wrapper;
		}

	}

	/**
	 * Attribute key of a cached FormatterImpl, one per configuration
	 */
	private static class FormatterKey {
		private Long configurationId;
		public FormatterKey(final ConfigurationAccessor accessor) {
			configurationId = accessor.getConfiguration().getId();
		}
		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final FormatterKey other = (FormatterKey) obj;
			if (configurationId == null) {
				if (other.configurationId != null) {
					return false;
				}
			} else if (!configurationId.equals(other.configurationId)) {
				return false;
			}
			return true;
		}
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + (configurationId == null ? 0 : configurationId.hashCode());
			return result;
		}
		@Override
		public String toString() {
			return new StringBuilder("Formatter for configuration ").append(configurationId).toString();
		}
	}

	private static class TransactionEndListener {
		private boolean requiresTransaction;
		private Runnable callback;
		private boolean afterAwakingPollingTasks;

		public TransactionEndListener(final boolean requiresTransaction, final boolean afterAwakingPollingTasks, final Runnable callback) {
			this.requiresTransaction = requiresTransaction;
			this.afterAwakingPollingTasks = afterAwakingPollingTasks;
			this.callback = callback;
		}

	}

	private static final Comparator<CacheType<?, ?>> CACHE_TYPE_COMPARATOR = new CacheTypeComparator();
	private static final ThreadLocal<InvocationContext> CURRENT = new ThreadLocal<>();
	private static final Logger LOG = LoggerFactory.getLogger(InvocationContext.class);

	public static <T> T bean(final Class<T> beanType) {
		return getApplicationContext().getBean(beanType);
	}

	public static InvocationContext ensure() {
		final InvocationContext context = CURRENT.get();
		if (context == null) {
			throw new IllegalStateException("No context set for current invocation");
		}
		return context;
	}

	public static InvocationContext get() {
		return CURRENT.get();
	}

	public static ApplicationContext getApplicationContext() {
		return ensure().applicationContext;
	}

	public static ConversionContext getConversionContext() {
		return getConversionContext(true);
	}

	public static CacheFlusher getCurrentCacheFlusher() {
		final InvocationContext invocationContext = get();
		// Returns null instead of failing when there is no context for this thread or no flusher
		// has been pushed.
		Stack<CacheFlusher> cacheFlushers = invocationContext == null ? null : invocationContext.cacheFlushers;
		return CollectionHelper.isEmpty(cacheFlushers) ? null : cacheFlushers.peek();
	}

	public static FormatterImpl getFormatter(final ConfigurationAccessor configuration) {
		return ensure().formatter(configuration);
	}

	public static SessionData getSessionData() {
		return ensure().sessionData;
	}

	/**
	 * Initializes the invocation context for the current thread and the given session data.
	 */
	public static InvocationContext init(final SessionData sessionData, final ApplicationContext applicationContext) {
		final InvocationContext context = new InvocationContext(sessionData, applicationContext);
		set(context);
		return context;
	}

	public static void markWrite() {
		ensure().write = true;
	}

	/**
	 * The new context shares the entity manager and transaction state of the old one but starts
	 * with its own locks, listeners and attributes.
	 */
	public static InvocationContext nested(final SessionData sessionData, final InvocationContext oldContext) {
		final InvocationContext context = new InvocationContext(sessionData, oldContext);
		set(context);
		return context;
	}

	public static CacheFlusher newCacheFlusher() {
		InvocationContext ic = ensure();
		if (ic.cacheFlushers == null) {
			ic.cacheFlushers = new Stack<CacheFlusher>();
		}
		// The flusher removes itself from the stack when done, so peek returns the innermost
		// flusher that is still active.
		CacheFlusher cacheFlusher = new CacheFlusherImpl(ic, cf -> ic.cacheFlushers.remove(cf));
		ic.cacheFlushers.push(cacheFlusher);
		return cacheFlusher;
	}

	/**
	 * Removes the current InvocationContext if exists
	 */
	public static void remove() {
		CURRENT.remove();
	}

	/**
	 * Sets the {@link InvocationContext} for the current thread
	 */
	public static void set(final InvocationContext context) {
		if (context == null) {
			CURRENT.remove();
		} else {
			CURRENT.set(context);
		}
	}

	/**
	 * Returns an instance of SystemSessionData
	 */
	public static SystemSessionData system() {
		// Works without a context: missing request data falls back to a loopback address, and a
		// missing channel falls back to the main channel.
		final InvocationContext ctx = get();
		RequestData requestData = null;
		String channel = null;
		if (ctx != null) {
			final SessionData sessionData = ctx.sessionData();
			if (sessionData != null) {
				requestData = sessionData.getRequestData();
				channel = sessionData.getChannelName();
			}
		}
		if (requestData == null) {
			requestData = new RequestData();
			requestData.setRemoteAddress("127.0.0.1");
		}
		if (channel == null) {
			channel = BuiltInChannel.MAIN.getInternalName();
		}
		return SystemSessionData.getInstance(requestData, channel);
	}

	/**
	 * Returns an instance of SystemSessionData
	 * @throws IllegalStateException if the given network is not null and an {@link InvocationContext} is not setup
	 */
	public static SystemSessionData system(final Network network) throws IllegalStateException {
		if (network == null) {
			return system();
		}
		// Unlike the no-argument overload, this one requires a context and its session data,
		// because the request data is copied from them.
		final InvocationContext invocationContext = ensure();
		final SessionData sessionData = invocationContext.sessionData();
		final RequestData networkRequestData = new RequestData();
		sessionData.getRequestData().copyPropertiesTo(networkRequestData);
		final String channel;
		if (sessionData.getChannelName() != null) {
			channel = sessionData.getChannelName();
		} else {
			channel = BuiltInChannel.MAIN.getInternalName();
		}
		final Configuration configuration = network.getDefaultConfiguration();
		networkRequestData.setNetworkId(SimpleEntity.getId(network));
		networkRequestData.setConfigurationId(configuration.getId());
		networkRequestData.setNetworkInternalName(network.getInternalName());
		// The network and configuration ids are set directly, so they are flagged as already
		// processed.
		networkRequestData.setProcessedIds(true);
		return SystemSessionData.getInstance(networkRequestData, channel);
	}

	/**
	 * Wraps a bean into a BeanWrapper. Same beans will return the same BeanWrapper instances
	 */
	public static BeanWrapper wrap(final Object bean) {
		// False keeps the visited and processed objects, so wrapping never resets a conversion
		// already in progress.
		final ConversionContext conversion = getConversionContext(false);
		return conversion.wrap(bean);
	}

	/**
	 * With true, the visited and processed objects are dropped while the bean wrappers are kept,
	 * so each new conversion starts a fresh cycle check.
	 */
	private static ConversionContext getConversionContext(final boolean cleanProcessedAndVisitedObjects) {
		final InvocationContext context = ensure();
		if (context.conversionContext == null) {
			context.conversionContext = new ConversionContext(context);
		} else if (cleanProcessedAndVisitedObjects) {
			context.conversionContext.processedObjects = null;
			context.conversionContext.visitedObjects = null;
		}
		return context.conversionContext;
	}

	private final SessionData sessionData;
	private final ApplicationContext applicationContext;
	private ConversionContext conversionContext;
	private EntityManager entityManager;
	private TransactionStatus transactionStatus;
	private TransactionLevel transactionLevel;
	private boolean write;
	private Map<LockKey, Lock> acquiredLocks;
	private TreeMap<CacheType<?, ?>, CacheOperation> cacheOperations;
	private Set<PollingTask> pollingTasksToAwake;
	private List<TransactionEndListener> commitListeners;
	private List<TransactionEndListener> rollbackListeners;
	private Map<Object, Object> attributes;
	private Stack<CacheFlusher> cacheFlushers;
	private StoredFileContentAction lastContentAction;

	private InvocationContext(final SessionData sessionData, final ApplicationContext applicationContext) {
		this.sessionData = sessionData;
		this.applicationContext = applicationContext;
	}

	/**
	 * Only the application context, entity manager and transaction state are inherited; locks,
	 * listeners, attributes and cache operations start empty.
	 */
	private InvocationContext(final SessionData sessionData, final InvocationContext current) {
		this.sessionData = sessionData;
		applicationContext = current.applicationContext;
		entityManager = current.entityManager;
		transactionLevel = current.transactionLevel;
		transactionStatus = current.transactionStatus;
	}

	/**
	 * Adds a listener to be called after the current transaction commits. Remember that, depending on the transaction level, a listener may be added more than once, for
	 * example if a custom transaction level is used after another custom transaction level.
	 * @param requiresTransaction Indicates whether the callback must run in a new transaction or not
	 * @param afterAwakingPollingTasks Indicates whether the callback must run after (true) (or before (false) the polling tasks are awaken.
	 * @param callback The method to be called
	 */
	public void addCommitListener(final boolean requiresTransaction, final boolean afterAwakingPollingTasks, final Runnable callback) {
		if (commitListeners == null) {
			commitListeners = new ArrayList<>();
		}
		commitListeners.add(new TransactionEndListener(requiresTransaction, afterAwakingPollingTasks, callback));
	}

	/**
	 * Adds a listener to be called after the current transaction commits. Remember that, depending on the transaction level, a listener may be added more than once, for
	 * example if a custom transaction level is used after another custom transaction level. The callback is called BEFORE the polling tasks are awaken.
	 * @param requiresTransaction Indicates whether the callback must run in a new transaction or not
	 * @param callback The method to be called
	 */
	public void addCommitListener(final boolean requiresTransaction, final Runnable callback) {
		addCommitListener(requiresTransaction, false, callback);
	}

	/**
	 * Adds a listener to be called after the current transaction rolls back.
	 * @param requiresTransaction Indicates whether the callback must run in a new transaction or not
	 * @param afterAwakingPollingTasks Indicates whether the callback must run after (true) (or before (false) the polling tasks are awaken.
	 * @param callback The method to be called
	 */
	public void addRollbackListener(final boolean requiresTransaction, final boolean afterAwakingPollingTasks, final Runnable callback) {
		if (rollbackListeners == null) {
			rollbackListeners = new ArrayList<>();
		}
		rollbackListeners.add(new TransactionEndListener(requiresTransaction, afterAwakingPollingTasks, callback));
	}

	/**
	 * Adds a listener to be called after the current transaction rolls back. The callback is called BEFORE the polling tasks are awaken.
	 * @param requiresTransaction Indicates whether the callback must run in a new transaction or not
	 * @param callback The method to be called
	 */
	public void addRollbackListener(final boolean requiresTransaction, final Runnable callback) {
		addRollbackListener(requiresTransaction, false, callback);
	}

	/**
	 * Adds a listener to be called after the current transaction either commits or rolls back.
	 * @param requiresTransaction Indicates whether the callback must run in a new transaction or not
	 * @param afterAwakingPollingTasks Indicates whether the callback must run after (true) (or before (false) the polling tasks are awaken.
	 * @param callback The method to be called
	 */
	public void addTransactionEndListener(final boolean requiresTransaction, final boolean afterAwakingPollingTasks, final Runnable callback) {
		addCommitListener(requiresTransaction, afterAwakingPollingTasks, callback);
		addRollbackListener(requiresTransaction, afterAwakingPollingTasks, callback);
	}

	/**
	 * Adds a listener to be called after the current transaction either commits or rolls back. The callback is called BEFORE the polling tasks are awaken.
	 * @param requiresTransaction Indicates whether the callback must run in a new transaction or not
	 * @param callback The method to be called
	 */
	public void addTransactionEndListener(final boolean requiresTransaction, final Runnable callback) {
		addTransactionEndListener(requiresTransaction, false, callback);
	}

	public ApplicationContext applicationContext() {
		return applicationContext;
	}

	/**
	 * Register a PollingTask to be awaken when the invocation resources are released
	 */
	public void awakePollingTask(final PollingTask pollingTask) {
		if (pollingTasksToAwake == null) {
			pollingTasksToAwake = new HashSet<PollingTask>();
		}
		pollingTasksToAwake.add(pollingTask);
	}

	/**
	 * Clear the cache of the given type
	 */
	public void clearCache(final CacheType<?, ?> type) {
		addCacheOperation(type, new CacheOperation(true, null));
	}

	/**
	 * Transfer resources (e.g. acquired locks, cache operations, listeners...) to the given InvocationContext
	 */
	public void delegateAcquiredResources(final InvocationContext context) {
		// Delegate locks
		if (acquiredLocks != null) {
			if (context.acquiredLocks == null) {
				context.acquiredLocks = acquiredLocks;
			} else {
				context.acquiredLocks.putAll(acquiredLocks);
			}
			acquiredLocks = null;
		}
		// Delegate evicted cache operations
		if (cacheOperations != null) {
			// When both sides hold cache operations, they are merged per type instead of replacing
			// the target's.
			if (context.cacheOperations != null) {
				for (final Map.Entry<CacheType<?, ?>, CacheOperation> entry : cacheOperations.entrySet()) {
					addCacheOperation(context.cacheOperations, entry.getKey(), entry.getValue());
				}
			} else {
				context.cacheOperations = cacheOperations;
			}
			cacheOperations = null;
		}
		// Polling tasks to awake
		if (pollingTasksToAwake != null) {
			if (context.pollingTasksToAwake == null) {
				context.pollingTasksToAwake = pollingTasksToAwake;
			} else {
				context.pollingTasksToAwake.addAll(pollingTasksToAwake);
			}
			pollingTasksToAwake = null;
		}
		// Commit listeners
		if (commitListeners != null) {
			if (context.commitListeners == null) {
				context.commitListeners = commitListeners;
			} else {
				context.commitListeners.addAll(commitListeners);
			}
			commitListeners = null;
		}
		// Rollback listeners
		if (rollbackListeners != null) {
			if (context.rollbackListeners == null) {
				context.rollbackListeners = rollbackListeners;
			} else {
				context.rollbackListeners.addAll(rollbackListeners);
			}
			rollbackListeners = null;
		}
		// Write flag
		if (write) {
			context.write = true;
			write = false;
		}
		// Transaction attributes
		if (transactionLevel != null) {
			context.transactionLevel = transactionLevel;
			transactionLevel = null;
		}
		if (transactionStatus != null) {
			context.transactionStatus = transactionStatus;
			transactionStatus = null;
		}
		// Generic attributes
		if (attributes != null) {
			if (context.attributes == null) {
				context.attributes = attributes;
			} else {
				context.attributes.putAll(attributes);
			}
			attributes = null;
		}
		// Last stored file action
		context.lastContentAction = lastContentAction;
		lastContentAction = null;
	}

	/**
	 * Evicts a set of keys from the cache
	 */
	public void evictCacheKeys(final CacheType<?, ?> type, final Set<? extends Serializable> keys) {
		// False marks an eviction of the given keys, while clearCache uses true with no keys to
		// clear the whole type.
		addCacheOperation(type, new CacheOperation(false, (Set) keys));
	}

	/**
	 * Obtains a formatter for the given configuration, or the one of the current session data. Formatters are cached per configuration in the invocation context
	 * attributes
	 * @param configuration the configuration to get the formatter from
	 */
	public FormatterImpl formatter(final ConfigurationAccessor configuration) {
		final ConfigurationAccessor config = ObjectHelper.defaultValue(configuration, sessionData.getConfiguration());
		final FormatterKey key = new FormatterKey(config);
		// A formatter is built and autowired only once per configuration for each invocation, then
		// reused from the attributes.
		return getAttribute(key, () -> {
			final BeanHandler beanHandler = applicationContext.getBean(BeanHandler.class);
			final FormatterImpl formatter = new FormatterImpl(config);
			return beanHandler.autowire(formatter);
		});
	}

	/**
	 * Returns an attribute previously set on the invocation context
	 */
	public <T> T getAttribute(final Object key) {
		if (attributes == null) {
			return null;
		}
		Object result = attributes.get(key);
		// A persistent entity which is not attached to the current entity manager is reloaded from it
		if (result instanceof SimpleEntity && ((SimpleEntity) result).isPersistent() && entityManager != null && !entityManager.contains(result)) {
			result = entityManager.find(result.getClass(), ((SimpleEntity) result).getId());
		}
		return (T) result;
	}

	/**
	 * Returns an attribute previously set on the invocation context
	 */
	public <T> T getAttribute(final Object key, final Supplier<T> supplier) {
		T result = getAttribute(key);
		// A null from the supplier is not stored, because setAttribute treats null as removal, so
		// the supplier runs again on the next call.
		if (result == null) {
			result = supplier.get();
			setAttribute(key, result);
		}
		return result;
	}

	public EntityManager getEntityManager() {
		return entityManager;
	}

	public StoredFileContentAction getLastStoredFileContentAction() {
		return lastContentAction;
	}

	public TransactionLevel getTransactionLevel() {
		return transactionLevel;
	}

	public TransactionStatus getTransactionStatus() {
		return transactionStatus;
	}

	/**
	 * Indicates whether the current request already acquired the lock with the given key
	 */
	public boolean hasLock(final LockKey key) {
		if (acquiredLocks == null || !acquiredLocks.containsKey(key)) {
			return false;
		}
		return true;
	}

	public boolean hasWrite() {
		return write;
	}

	/**
	 * Indicates whether a particular element of the given type was evicted from cache
	 */
	public boolean isEvicted(final CacheType<?, ?> type, final Serializable key) {
		if (cacheOperations != null) {
			final CacheOperation operation = cacheOperations.get(type);
			if (operation != null && operation.isForKey(key)) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Registers the acquisition of a lock
	 */
	public void registerLock(final Lock lock) {
		if (acquiredLocks == null) {
			acquiredLocks = new HashMap<LockKey, Lock>();
		}
		acquiredLocks.put(lock.getKey(), lock);
		LOG.debug("Lock acquired: {}", lock);
	}

	/**
	 * Releases stuff that should be released after each invocation. Such as thread locks, transaction callbacks and evicted cache operations
	 */
	public void releaseAfterTransaction(final boolean commit) {
		// The conversion context is dropped first, so the next invocation starts with no wrappers
		// and no visited objects.
		conversionContext = null;

		// Cache operations are only applied when the transaction commits
		if (commit && cacheOperations != null) {
			final CacheHandler cacheHandler = applicationContext.getBean(CacheHandler.class);
			// A failure while applying cache operations is only logged, so the locks are still
			// released and the listeners still run.
			try {
				cacheHandler.apply(cacheOperations);
			} catch (final Exception e) {
				LOG.warn("Error while executing cache operation", e);
			}
		}
		cacheOperations = null;

		// Locks are released before the listeners run, so callbacks that take the same locks do
		// not find them held by this invocation.
		releaseAcquiredLocks();

		// Notify listeners, regardless of a transaction is present or not
		notifyEndListeners(commit, false);
		awakeRegisteredPollingTasks();
		notifyEndListeners(commit, true);

		commitListeners = null;
		rollbackListeners = null;

		attributes = null;
		lastContentAction = null;
	}

	/**
	 * Releases stuff that should be released after each invocation without transaction, such as thread locks and polling tasks to awake
	 */
	public void releaseWithoutTransaction() {
		// Cache operations, listeners and attributes are kept here; only locks and polling tasks
		// are released.
		releaseAcquiredLocks();
		awakeRegisteredPollingTasks();
	}

	public SessionData sessionData() {
		return sessionData;
	}

	public void setAttribute(final Object key, final Object value) {
		// A null value removes the key, so a null can never be stored as an attribute.
		if (value == null) {
			if (attributes != null) {
				attributes.remove(key);
			}
			return;
		} else if (attributes == null) {
			attributes = new HashMap<>();
		}
		attributes.put(key, value);
	}

	public void setEntityManager(final EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	public void setLastStoredFileContentAction(final StoredFileContentAction lastAction) {
		lastContentAction = lastAction;
	}

	public void setTransactionLevel(final TransactionLevel transactionLevel) {
		this.transactionLevel = transactionLevel;
	}

	public void setTransactionStatus(final TransactionStatus transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	private void addCacheOperation(final CacheType<?, ?> type, final CacheOperation operation) {
		if (cacheOperations == null) {
			// The comparator keeps operations sorted by cache type, so they are applied in a fixed
			// order.
			cacheOperations = new TreeMap<CacheType<?, ?>, CacheOperation>(CACHE_TYPE_COMPARATOR);
		}
		addCacheOperation(cacheOperations, type, operation);
	}

	private void addCacheOperation(final Map<CacheType<?, ?>, CacheOperation> cacheOperations, final CacheType<?, ?> type, final CacheOperation operation) {
		final CacheOperation currentOp = cacheOperations.get(type);
		// A second operation on the same type is merged into the existing one instead of replacing
		// it.
		if (currentOp == null) {
			cacheOperations.put(type, operation);
		} else {
			currentOp.merge(operation);
		}
	}

	/**
	 * Wake all registered polling tasks
	 */
	private void awakeRegisteredPollingTasks() {
		if (CollectionHelper.isNotEmpty(pollingTasksToAwake)) {
			final ClusterHandler clusterHandler = applicationContext.getBean(ClusterHandler.class);
			clusterHandler.awakePollingTasks(pollingTasksToAwake);
		}
		// Cleared even when the set was empty, so tasks are woken at most once for each
		// registration.
		pollingTasksToAwake = null;
	}

	private void notifyEndListeners(final boolean commit, final boolean afterAwakingPollingTasks) {
		final List<TransactionEndListener> listeners = commit ? commitListeners : rollbackListeners;
		if (CollectionHelper.isEmpty(listeners)) {
			return;
		}
		final Consumer<TransactionEndListener> run = l -> {
			try {
				final Runnable callback = l.callback;
				final InvokerHandler invokerHandler = applicationContext.getBean(InvokerHandler.class);
				// Run callback in a transaction if required, or simply as the session data otherwise
				if (l.requiresTransaction) {
					invokerHandler.runAsInTransaction(sessionData, TransactionLevel.READ_WRITE, new TransactionCallbackWithoutResult() {
						@Override
						protected void doInTransactionWithoutResult(final TransactionStatus status) {
							callback.run();
						}
					});
				} else {
					invokerHandler.runAs(sessionData, new CallableRunnable(callback));
				}
			} catch (final Exception e) {
				LOG.warn(new StringBuilder("Error while running ").append(commit ? "commit" : "rollback").append(" listener").toString(), e);
			}
		};
		// Only listeners whose after-awaking flag matches this pass run, so each listener runs
		// exactly once across the two passes.
		listeners.stream().filter(l -> l.afterAwakingPollingTasks == afterAwakingPollingTasks).forEach(run);
	}

	private void releaseAcquiredLocks() {
		// Release all acquired locks
		if (acquiredLocks != null) {
			for (final Lock lock : acquiredLocks.values()) {
				// Each release is tried separately, so a failing lock does not keep the others
				// held.
				try {
					lock.release();
					LOG.debug("Lock released: {}", lock);
				} catch (final Exception e) {
					LOG.error(new StringBuilder("Error releasing lock: ").append(lock).toString(), e);
				}
			}
			acquiredLocks = null;
		}
	}
}
