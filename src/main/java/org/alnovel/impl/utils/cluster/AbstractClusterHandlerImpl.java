/*
 * Base for cluster handlers: once the bean is built, it makes a cache, session-timeout,
 * push-notification and lock handler through subclass factory methods, autowires each, and exposes
 * them through getters. Background tasks are handed to the task scheduler, each by id, to run
 * asynchronously through the background task handler. Initialization listeners run in a read-write
 * transaction under the system invocation context. Polling tasks run at once on the calling
 * thread.
 */
package org.alnovel.impl.utils.cluster;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.impl.ApplicationInitializationListener;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionTimeoutHandler;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.cache.CacheHandlerImplementor;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.tasks.BackgroundTaskHandlerImplementor;
import org.alnovel.impl.utils.tasks.PollingTask;
import org.alnovel.impl.utils.tasks.PollingTaskHandlerImplementor;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.AlnovelProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.TaskScheduler;

public abstract class AbstractClusterHandlerImpl implements ClusterHandler {

    private static final Logger LOG = LoggerFactory.getLogger(AbstractClusterHandlerImpl.class);

    /**
     * These four stay null until initialize has run, so the getters return null if called earlier.
     */
    private CacheHandlerImplementor cacheHandler;
    private SessionTimeoutHandler sessionTimeoutHandler;
    private PushNotificationHandler pushNotificationHandler;
    private LockHandler lockHandler;

    @Autowired
    protected ApplicationContext applicationContext;
    @Autowired
    protected BeanHandler beanHandler;
    @Autowired
    protected TaskScheduler taskScheduler;
    @Autowired
    protected AlnovelProperties alnovelProperties;
    @Autowired
    protected PollingTaskHandlerImplementor pollingTaskHandler;
    @Autowired
    @Lazy
    protected BackgroundTaskHandlerImplementor backgroundTaskHandler;
    @Autowired
    protected InvokerHandler invokerHandler;

    @Autowired
    @Lazy
    protected RawEntityManagerHandler rawEntityManagerHandler;

    @Autowired
    @Lazy
    protected ConversionHandler conversionHandler;

    @Override
    public void awakePollingTasks(Set<PollingTask> pollingTasksToAwake) {
        // An empty set does nothing. Each task goes to the polling task handler's awakeNow, one at
        // a time.
        for (PollingTask pollingTask : pollingTasksToAwake) {
            LOG.debug("Awaking PollingTask: {}", pollingTask.getName());
            pollingTaskHandler.awakeNow(pollingTask);
        }
    }

    @Override
    public final CacheHandlerImplementor getCacheHandler() {
        return cacheHandler;
    }

    @Override
    public LockHandler getLockHandler() {
        return lockHandler;
    }

    @Override
    public final PushNotificationHandler getPushNotificationHandler() {
        return pushNotificationHandler;
    }

    @Override
    public final SessionTimeoutHandler getSessionTimeoutHandler() {
        return sessionTimeoutHandler;
    }

    /**
     * Runs once after injection, because beanHandler must already be set. Handlers are built and
     * autowired in this order: cache, session timeout, push notification, lock.
     */
    @PostConstruct
    public void initialize() {
        cacheHandler = beanHandler.autowire(instantiateCacheHandler());
        sessionTimeoutHandler = beanHandler.autowire(instantiateSessionTimeoutHandler());
        pushNotificationHandler = beanHandler.autowire(instantiatePushNotificationHandler());
        lockHandler = beanHandler.autowire(instantiateLockHandler());
    }

    @Override
    public void runBackgroundTasks(List<Long> ids) {
        // Each id is scheduled separately, so this returns before the tasks have run.
        for (Long id : ids) {
            runBackgroundTask(id);
        }
    }

    @Override
    public boolean runInitialization(ApplicationInitializationListener listener) {
        LOG.debug("Running initialization {}", listener);
        // The callback must return a value, so it returns null. The method returns true once
        // runAsInTransaction returns.
        invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
            listener.onApplicationInitialization();
            return null;
        });
        return true;
    }

    @Override
    public boolean runPollingTask(PollingTask task, boolean awake, Date nextExecution) {
        LOG.debug("Running polling task {}", task);
        task.run();
        return true;
    }

    /**
     * Subclasses can override this to change how a single scheduled task runs.
     */
    protected void doRunBackgroundTask(Long id) {
        backgroundTaskHandler.execute(id);
    }

    /**
     * Each factory method is called exactly once, from initialize.
     */
    protected abstract CacheHandlerImplementor instantiateCacheHandler();

    protected abstract LockHandler instantiateLockHandler();

    protected abstract PushNotificationHandler instantiatePushNotificationHandler();

    protected abstract SessionTimeoutHandler instantiateSessionTimeoutHandler();

    /**
     * The id is captured by the Runnable. Date(0) is in the past, so the scheduler runs the task
     * as soon as it can.
     */
    protected void runBackgroundTask(final Long id) {
        taskScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                doRunBackgroundTask(id);
            }
        }, new Date(0l));
    }

}
