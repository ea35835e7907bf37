/*
 * Polling task that fires on startup and then one second past each hour. Each run asks the custom
 * scheduled task service for the ids due now and queues one background task per id. It returns the
 * number of ids queued.
 */
package org.alnovel.impl.system;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.alnovel.impl.utils.tasks.BackgroundTaskHandler;
import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RunScheduledPollingTask extends SimplePollingTask {

    @Autowired
    private CustomScheduledTaskServiceLocal customScheduledTaskService;
    @Autowired
    private BackgroundTaskHandler backgroundTaskHandler;

    @Override
    public Date getFirstExecution() {
        return new Date(); // Execute on startup
    }

    @Override
    public String getName() {
        return "RunCustomScheduledTasks";
    }

    @Override
    public Date getNextExecution() {
        // Uses the default time zone and locale calendar. For example, at 14:37:12 the result is
        // 15:00:01.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 1);
        cal.set(Calendar.MILLISECOND, 0);

        // Move to next hour
        cal.add(Calendar.HOUR_OF_DAY, 1);

        return cal.getTime();
    }

    @Override
    protected long execute() throws Throwable {
        List<Long> ids = customScheduledTaskService.listIdsForRunningNow();
        for (Long id : ids) {
            // The id becomes the context that RunScheduledBackgroundTask parses back into a Long.
            backgroundTaskHandler.schedule(RunScheduledBackgroundTask.class, id);
        }
        return ids.size();
    }
}
