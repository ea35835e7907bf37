package org.alnovel.impl.utils.tasks;

/**
 * Handler to schedule runs of polling tasks
 * @see PollingTask
 */
public interface PollingTaskHandler {

    /**
     * Schedules the given polling task to be awaken in the current invocation context
     */
    public void scheduleAwake(Class<? extends PollingTask> pollingTaskType);

}
