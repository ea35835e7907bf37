/*
 * Refers to a custom scheduled task using only the inherited named-entity state;
 * CustomScheduledTaskDetailedVO builds on it.
 */
package org.alnovel.model.system.scheduledtasks;

import org.alnovel.model.NamedEntityVO;

/**
 * Reference to a custom scheduled task.
 */
public class CustomScheduledTaskVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public CustomScheduledTaskVO() {
    }

    public CustomScheduledTaskVO(final Long id) {
        super(id);
    }
}
