/*
 * Extends the scheduled task reference with the enabled switch, the latest execution as a whole
 * CustomScheduledTaskLogVO and the next execution time. Values go in through the setters and come
 * back out through the getters, all keyed by this class's own property constants in the inherited
 * state.
 */
package org.alnovel.model.system.scheduledtasks;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * A custom scheduled task as listed, with its last and next executions.
 */
public class CustomScheduledTaskDetailedVO extends CustomScheduledTaskVO {

    private static final long serialVersionUID = 1L;

    /**
     * This class declares its own ENABLED, separate from CustomScheduledTaskDTO.ENABLED; isEnabled
     * unboxes it, so get must not yield null for it.
     */
    public static final BasicProperty<Boolean, CustomScheduledTaskDetailedVO> ENABLED = new BasicProperty<Boolean, CustomScheduledTaskDetailedVO>(
            "enabled", Boolean.class, CustomScheduledTaskDetailedVO.class, false);
    /**
     * The last execution is a full log entry, so its date, status, time taken and message come
     * with it.
     */
    public static final BasicProperty<CustomScheduledTaskLogVO, CustomScheduledTaskDetailedVO> LAST_EXECUTION = new BasicProperty<CustomScheduledTaskLogVO, CustomScheduledTaskDetailedVO>(
            "lastExecution", CustomScheduledTaskLogVO.class, CustomScheduledTaskDetailedVO.class);
    public static final BasicProperty<DateTime, CustomScheduledTaskDetailedVO> NEXT_EXECUTION = new BasicProperty<DateTime, CustomScheduledTaskDetailedVO>(
            "nextExecution", DateTime.class, CustomScheduledTaskDetailedVO.class);

    public CustomScheduledTaskDetailedVO() {
    }

    /**
     * Forwards the id to CustomScheduledTaskVO.
     */
    public CustomScheduledTaskDetailedVO(final Long id) {
        super(id);
    }

    public CustomScheduledTaskLogVO getLastExecution() {
        return get(LAST_EXECUTION);
    }

    public DateTime getNextExecution() {
        return get(NEXT_EXECUTION);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setLastExecution(final CustomScheduledTaskLogVO lastExecution) {
        set(LAST_EXECUTION, lastExecution);
    }

    public void setNextExecution(final DateTime nextExecution) {
        set(NEXT_EXECUTION, nextExecution);
    }
}
