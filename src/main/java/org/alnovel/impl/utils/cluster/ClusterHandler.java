package org.alnovel.impl.utils.cluster;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.alnovel.impl.ApplicationInitializationListener;
import org.alnovel.impl.CustomBean;
import org.alnovel.impl.access.SessionTimeoutHandler;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.cache.CacheHandlerImplementor;
import org.alnovel.impl.utils.tasks.PollingTask;

/**
 * Abstraction over single-instance and clustered deployments. The implementation class is chosen
 * from configuration by ClusterHandlerFactoryBean.
 */
public interface ClusterHandler extends CustomBean {
    /**
     * Awakes a set of polling tasks
     */
    void awakePollingTasks(Set<PollingTask> pollingTasks);

    /**
     * Returns the cache handler to use
     */
    CacheHandlerImplementor getCacheHandler();

    /**
     * Returns the name identifying this host
     */
    String getHostId();

    /**
     * Returns the locks handler
     */
    LockHandler getLockHandler();

    /**
     * Returns the push notifications intermediate class of the cluster handler
     */
    PushNotificationHandler getPushNotificationHandler();

    /**
     * Returns the instance that will handle session timeouts
     */
    SessionTimeoutHandler getSessionTimeoutHandler();

    /**
     * Returns when this instance was started, as a time in milliseconds since 01/01/1970 UTC
     */
    long getStartupTime();

    /**
     * Returns true if it was already initialized. The node may be not responding, or in a wrong state and not really
     * working
     */
    boolean isAlive();

    /**
     * @return true if running in a cluster, false if running in only one instance
     */
    boolean isCluster();

    /**
     * Runs the given background tasks, one for every id
     */
    void runBackgroundTasks(List<Long> ids);

    /**
     * Runs the given application startup listener
     */
    boolean runInitialization(ApplicationInitializationListener listener);

    /**
     * Runs a polling task in this host. Both locks should already be acquired
     * @param awake the lock made it possible to awake this instance
     */
    boolean runPollingTask(PollingTask task, boolean awake, Date nextExecution);

}
