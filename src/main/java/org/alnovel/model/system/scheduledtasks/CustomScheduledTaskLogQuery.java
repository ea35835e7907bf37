/*
 * Filters the execution log of custom scheduled tasks by a task id, by a set of statuses and by a
 * date period. Each filter is a typed property in the inherited QueryParameters state, and each
 * getter and its setter pass the same static constant to the inherited get and set.
 */
package org.alnovel.model.system.scheduledtasks;

import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query for the executions of a custom scheduled task.
 */
public class CustomScheduledTaskLogQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * The task is given by its raw Long id, not by a CustomScheduledTaskVO, so a caller that holds
     * only an id can build the query.
     */
    public static final BasicProperty<Long, CustomScheduledTaskLogQuery> TASK_ID = new BasicProperty<Long, CustomScheduledTaskLogQuery>(
            "taskId", Long.class, CustomScheduledTaskLogQuery.class);
    /**
     * STATUS holds a set of CustomScheduledTaskLogStatus constants, such as SUCCESS and ERROR
     * together, rather than a single status.
     */
    public static final SetProperty<CustomScheduledTaskLogStatus, CustomScheduledTaskLogQuery> STATUS = new SetProperty<CustomScheduledTaskLogStatus, CustomScheduledTaskLogQuery>(
            "status", CustomScheduledTaskLogStatus.class, CustomScheduledTaskLogQuery.class);
    public static final BasicProperty<DatePeriodDTO, CustomScheduledTaskLogQuery> DATE = new BasicProperty<DatePeriodDTO, CustomScheduledTaskLogQuery>(
            "date", DatePeriodDTO.class, CustomScheduledTaskLogQuery.class);

    public DatePeriodDTO getDate() {
        return get(DATE);
    }

    public Set<CustomScheduledTaskLogStatus> getStatus() {
        return get(STATUS);
    }

    public Long getTaskId() {
        return get(TASK_ID);
    }

    public void setDate(final DatePeriodDTO date) {
        set(DATE, date);
    }

    public void setStatus(final Set<CustomScheduledTaskLogStatus> status) {
        set(STATUS, status);
    }

    public void setTaskId(final Long taskId) {
        set(TASK_ID, taskId);
    }
}
