/*
 * Deletes forgot-password request log entries older than one day, running as a Spring-managed
 * SimplePollingTask every 24 hours and returning the deleted row count from execute.
 */
package org.alnovel.impl.access;

import java.util.Date;

import org.alnovel.entities.access.QForgotPasswordRequestLog;
import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.springframework.stereotype.Component;

@Component
public class PurgeForgotPasswordRequestLogsPollingTask extends SimplePollingTask {

    @Override
    public String getName() {
        return "PurgeForgotPasswordRequestLogs";
    }

    @Override
    public int getSleepSeconds() {
        return 24 * 3600;
    }

    @Override
    protected long execute() throws Throwable {
        Date limit = DateHelper.subtract(DateHelper.now(), TimeField.DAYS, 1);
        QForgotPasswordRequestLog l = QForgotPasswordRequestLog.forgotPasswordRequestLog;
        // lt is a strict comparison, so an entry stamped exactly one day before now is kept until
        // the next daily run.
        return delete(l).where(l.date.lt(limit)).execute();
    }
}
