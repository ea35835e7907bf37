package org.alnovel.impl.utils.tasks;

import java.util.Date;

/**
 * Adds scheduling control to PollingTaskHandler: cancelling, starting and rescheduling tasks, and
 * looking up the task instance for a class.
 */
public interface PollingTaskHandlerImplementor extends PollingTaskHandler {
    /**
     * Cancel any previous scheduled tasks
     */
    public void cancelTasks();

    /**
     * Return the task for the given class
     */
    public <T extends PollingTask> T getTask(Class<T> taskClass);

    /**
     * Renew activity start date in background
     */
    public void awakeNow(PollingTask task);

    /**
     * Re-schedule a task for execution on the given start date, removing the old.
     */
    public void reschedule(Class<? extends PollingTask> taskClass, Date startDate);

    /**
     * Let the scheduled executor start the activity execution
     */
    public void scheduleTasks();
}
