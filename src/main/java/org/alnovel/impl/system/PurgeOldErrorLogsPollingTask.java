/*
 * Runs as a daily polling job that deletes old error log entries through the error log service and
 * returns the count that deleteOldErrorLogs yields as the result of each run.
 */
package org.alnovel.impl.system;

import org.alnovel.impl.messaging.ErrorLogServiceLocal;
import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Polling task which deletes old error logs
 * @see SimplePollingTask
 */
@Component
public class PurgeOldErrorLogsPollingTask extends SimplePollingTask {

    @Autowired
    private ErrorLogServiceLocal errorLogService;

    public String getName() {
        return "PurgeErrorLogs";
    }

    @Override
    public int getSleepSeconds() {
        // One day
        return 86400;
    }

    @Override
    protected long execute() throws Throwable {
        // The service decides how old a log must be to count as old; this task only sets the daily
        // cadence.
        return errorLogService.deleteOldErrorLogs();
    }
}
