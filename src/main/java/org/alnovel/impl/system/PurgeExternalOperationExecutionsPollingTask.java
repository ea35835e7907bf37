/*
 * Polling task that deletes external redirect executions dated more than four hours before the run
 * and returns the number deleted. It keeps the inherited sleep interval.
 */
package org.alnovel.impl.system;

import java.util.Date;

import org.alnovel.entities.system.QExternalRedirectExecution;
import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.springframework.stereotype.Component;

/**
 * Polling task that removes the external operation executions older than 4 hours
 */
@Component
public class PurgeExternalOperationExecutionsPollingTask extends SimplePollingTask {

    @Override
    public String getName() {
        return "PurgeExternalOperationExecutions";
    }

    @Override
    protected long execute() throws Throwable {
        final QExternalRedirectExecution ere = QExternalRedirectExecution.externalRedirectExecution;
        // At a run at 12:00 the limit is 08:00. The strict less-than keeps an execution dated
        // exactly 08:00.
        final Date limit = DateHelper.subtract(new Date(), TimeField.HOURS, 4);
        return delete(ere).where(ere.date.lt(limit)).execute();
    }

}
