/*
 * Polling task that, once a day, deletes the failed password log rows dated more than one day back
 * and reports how many it removed.
 */
package org.alnovel.impl.access;

import java.util.Date;

import org.alnovel.entities.access.QFailedPasswordLog;
import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.springframework.stereotype.Component;

@Component
public class PurgeFailedPasswordLogsPollingTask extends SimplePollingTask {

    @Override
    public String getName() {
        return "PurgeFailedPasswordLogs";
    }

    @Override
    public int getSleepSeconds() {
        // Executes daily
        return 86400;
    }

    @Override
    protected long execute() throws Throwable {
        // The limit is now minus one day, so a run at noon removes entries dated before noon of
        // the previous day.
        Date limit = DateHelper.subtract(DateHelper.now(), TimeField.DAYS, 1);
        QFailedPasswordLog l = QFailedPasswordLog.failedPasswordLog;
        // The count of deleted rows is the task's return value.
        return delete(l).where(l.date.lt(limit)).execute();
    }

}
