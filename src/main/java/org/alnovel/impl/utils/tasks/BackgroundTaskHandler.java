package org.alnovel.impl.utils.tasks;

/**
 * Handler class for background tasks
 */
public interface BackgroundTaskHandler {

    /**
     * Returns true if this background task is scheduled for execution or currently running
     */
    boolean isScheduledOrRunning(Class<? extends BackgroundTask> type, Long context);

    /**
     * Returns true if this background task is scheduled for execution or currently running
     */
    boolean isScheduledOrRunning(Class<? extends BackgroundTask> type, String context);

    /**
     * Schedules a background task for execution. The context is an entity id used to identify the executing task.
     */
    void schedule(Class<? extends BackgroundTask> type, Long context);

    /**
     * Schedules a background task for execution.
     */
    void schedule(Class<? extends BackgroundTask> type, String context);

}
