/*
 * Purges expired sessions every 60 seconds through the injected SessionHandler, after an initial
 * 60-second wait; the count returned by purgeExpired becomes the task result.
 */
package org.alnovel.impl.access;

import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PurgeSessionsPollingTask extends SimplePollingTask {

    @Autowired
    private SessionHandler sessionHandler;

    @Override
    public int getInitialSleepSeconds() {
        return 60;
    }

    @Override
    public String getName() {
        return "PurgeSessions";
    }

    @Override
    public int getSleepSeconds() {
        return 60;
    }

    @Override
    protected long execute() throws Throwable {
        return sessionHandler.purgeExpired();
    }

    /**
     * Opts out of the base class's transactional run, so purgeExpired is called without a
     * surrounding transaction.
     */
    @Override
    protected boolean isRunInTransaction() {
        return false;
    }

    @Override
    protected void logTaskSuccess(final long timeTaken, final long affectedRecords) {
        // Success is not logged for this task
    }
}
