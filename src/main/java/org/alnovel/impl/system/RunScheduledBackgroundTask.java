/*
 * Background task that runs one custom scheduled task whose id arrives as the context string; a
 * context that is not a decimal long makes Long.parseLong throw NumberFormatException.
 */
package org.alnovel.impl.system;

import org.alnovel.impl.utils.tasks.AbstractBackgroundTask;
import org.springframework.beans.factory.annotation.Autowired;

public class RunScheduledBackgroundTask extends AbstractBackgroundTask {
    @Autowired
    private CustomScheduledTaskServiceLocal customScheduledTaskService;

    @Override
    public void execute(String context) {
        Long taskId = Long.parseLong(context);
        customScheduledTaskService.run(taskId);
    }

    @Override
    public String getName() {
        return "Run custom scheduled task";
    }

}
