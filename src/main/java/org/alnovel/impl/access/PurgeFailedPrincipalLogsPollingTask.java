/*
 * Deletes failed principal log entries dated more than one day ago, as a Spring-managed
 * SimplePollingTask that runs once a day; execute returns the number of deleted rows.
 */
package org.alnovel.impl.access;

import java.util.Date;

import org.alnovel.entities.access.QFailedPrincipalLog;
import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.springframework.stereotype.Component;

@Component
public class PurgeFailedPrincipalLogsPollingTask extends SimplePollingTask {

    @Override
    public String getName() {
        return "PurgeFailedPrincipalLogs";
    }

    @Override
    public int getSleepSeconds() {
        // 24 * 3600 = 86400 seconds, so one run per day.
        return 24 * 3600;
    }

    @Override
    protected long execute() throws Throwable {
        Date limit = DateHelper.subtract(DateHelper.now(), TimeField.DAYS, 1);
        QFailedPrincipalLog l = QFailedPrincipalLog.failedPrincipalLog;
        return delete(l).where(l.date.lt(limit)).execute();
    }
}
