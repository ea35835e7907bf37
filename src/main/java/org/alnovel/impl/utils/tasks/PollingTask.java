package org.alnovel.impl.utils.tasks;

import java.util.Date;

/**
 * Tasks that can be run asynchronously in a background thread. This is useful for situations no "recurrent" events happens in
 * the middle of a HTTP request, like for sending notifications, activities or updating user balances according to the scheduler
 * configuration.
 */
public interface PollingTask extends Runnable {

    /**
     * Returns the first execution date
     */
    Date getFirstExecution();

    /**
     * Returns the name for this task, for logging purposes
     */
    String getName();

    /**
     * Returns the next execution date
     */
    Date getNextExecution();

    /**
     * Initializes this task
     */
    void initialize();

    /**
     * Returns whether this task should run exclusively in the cluster
     */
    boolean isExclusiveInCluster();
}
