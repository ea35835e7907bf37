/*
 * Describes one execution of a custom scheduled task as typed properties in the inherited EntityVO
 * state: its date, status, time taken, message and error stack trace. Each getter and its setter
 * pass the same static constant to the inherited get and set. None of them checks its value, so
 * the stack trace, for example, can be set whatever the status.
 */
package org.alnovel.model.system.scheduledtasks;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.utils.DateTime;

/**
 * An execution of a custom scheduled task: when it ran, how long it took and its outcome.
 */
public class CustomScheduledTaskLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * DATE is a single DateTime, while CustomScheduledTaskLogQuery filters on a DatePeriodDTO
     * under its own DATE constant.
     */
    public static final BasicProperty<DateTime, CustomScheduledTaskLogVO> DATE = new BasicProperty<DateTime, CustomScheduledTaskLogVO>(
            "date", DateTime.class, CustomScheduledTaskLogVO.class);
    public static final BasicProperty<CustomScheduledTaskLogStatus, CustomScheduledTaskLogVO> STATUS = new BasicProperty<CustomScheduledTaskLogStatus, CustomScheduledTaskLogVO>(
            "status", CustomScheduledTaskLogStatus.class, CustomScheduledTaskLogVO.class);
    /**
     * TIME_TAKEN is a boxed Integer, with no unit fixed or checked here.
     */
    public static final BasicProperty<Integer, CustomScheduledTaskLogVO> TIME_TAKEN = new BasicProperty<Integer, CustomScheduledTaskLogVO>(
            "timeTaken", Integer.class, CustomScheduledTaskLogVO.class);
    public static final BasicProperty<String, CustomScheduledTaskLogVO> MESSAGE = new BasicProperty<String, CustomScheduledTaskLogVO>(
            "message", String.class, CustomScheduledTaskLogVO.class);
    /**
     * The whole stack trace is kept as one String.
     */
    public static final BasicProperty<String, CustomScheduledTaskLogVO> ERROR_STACK_TRACE = new BasicProperty<String, CustomScheduledTaskLogVO>(
            "errorStackTrace", String.class, CustomScheduledTaskLogVO.class);

    public CustomScheduledTaskLogVO() {
    }

    /**
     * Forwards the id to EntityVO.
     */
    public CustomScheduledTaskLogVO(final Long id) {
        super(id);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public String getErrorStackTrace() {
        return get(ERROR_STACK_TRACE);
    }

    public String getMessage() {
        return get(MESSAGE);
    }

    public CustomScheduledTaskLogStatus getStatus() {
        return get(STATUS);
    }

    public Integer getTimeTaken() {
        return get(TIME_TAKEN);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public void setErrorStackTrace(final String errorStackTrace) {
        set(ERROR_STACK_TRACE, errorStackTrace);
    }

    public void setMessage(final String message) {
        set(MESSAGE, message);
    }

    public void setStatus(final CustomScheduledTaskLogStatus status) {
        set(STATUS, status);
    }

    public void setTimeTaken(final Integer timeTaken) {
        set(TIME_TAKEN, timeTaken);
    }
}
