/*
 * Polls the account fee log service to insert any missing scheduled fee executions, returning the
 * service's result as the task's outcome.
 */
package org.alnovel.impl.banking;

import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ScheduledAccountFeesPollingTask extends SimplePollingTask {

    @Autowired
    private AccountFeeLogServiceLocal accountFeeLogService;

    @Override
    public int getInitialSleepSeconds() {
        // Waits five seconds before the first run.
        return 5;
    }

    @Override
    public String getName() {
        return "ScheduledAccountFees";
    }

    @Override
    protected long execute() throws Throwable {
        return accountFeeLogService.insertMissingScheduledExecutions();
    }

}
