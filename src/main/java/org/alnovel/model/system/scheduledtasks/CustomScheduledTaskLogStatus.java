/*
 * Lists the states of a scheduled task execution and maps each state to the message key used to
 * show it.
 */
package org.alnovel.model.system.scheduledtasks;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The statuses of an execution of a custom scheduled task.
 */
public enum CustomScheduledTaskLogStatus implements HasMessageKey {

    RUNNING, SUCCESS, ERROR;

    @Override
    public MessageKey getMessageKey() {
        switch (this) {
            case RUNNING:
                return SystemKeys.ScheduledTasks.STATUS_RUNNING;
            case SUCCESS:
                return SystemKeys.ScheduledTasks.STATUS_SUCCESS;
            // ERROR is reached through default, so any constant added without its own case would
            // also get STATUS_ERROR.
            default:
                return SystemKeys.ScheduledTasks.STATUS_ERROR;
        }
    }
}
