/*
 * Base for periodic tasks. The scheduler asks a task for its first and next execution dates and
 * then calls run, which refuses to start a second run while one is active and hands the work to
 * doRun. Subclasses report results through logTaskSuccess and logTaskError. By default the task
 * runs every hour, and the first run falls at a random point within one interval. Each logging
 * call reads the log configuration in a read-only system transaction, and error log entries are
 * written in a separate read-write system transaction.
 */
package org.alnovel.impl.utils.tasks;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.alnovel.entities.system.LogConfiguration;
import org.alnovel.impl.AbstractGlobalServerComponent;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.messaging.ErrorLogServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.logging.LoggingHandler;
import org.alnovel.impl.utils.logging.TaskLogParams;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractPollingTask extends AbstractGlobalServerComponent implements PollingTask {

    @Autowired
    protected LoggingHandler loggingHandler;
    @Autowired
    protected InvokerHandler invokerHandler;
    @Autowired
    protected ErrorLogServiceLocal errorLogService;

    /**
     * Set only by run around doRun; volatile so every thread calling run sees the latest value.
     */
    private volatile boolean isRunning;

    @Override
    public Date getFirstExecution() {
        return dateFromDelay(getInitialSleepSeconds());
    }

    @Override
    public Date getNextExecution() {
        return dateFromDelay(getSleepSeconds());
    }

    @Override
    public void initialize() {
    }

    @Override
    public boolean isExclusiveInCluster() {
        return true;
    }

    @Override
    public final void run() {
        // A call made while a run is in progress returns at once instead of overlapping it; the
        // finally block clears the flag even when doRun throws.
        if (isRunning) {
            getLogger().debug("Ignoring run request for {}. It's already running", this);
            return;
        }
        isRunning = true;
        try {
            doRun();
        } finally {
            isRunning = false;
        }
    }

    @Override
    public String toString() {
        return getName();
    }

    protected Date dateFromDelay(final int seconds) {
        // The multiplication is done in int before it is added to the long time; for example, 3600
        // seconds adds 3,600,000 ms to now.
        return new Date(System.currentTimeMillis() + seconds * 1000);
    }

    protected abstract void doRun();

    protected int getInitialSleepSeconds() {
        // Math.random is in [0, 1) and the cast truncates, so with the default 3600 the first run
        // is 0 to 3599 seconds away, spreading first runs across the interval.
        return (int) (Math.random() * getSleepSeconds());
    }

    protected LogConfiguration getLogConfiguration() {
        return invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_ONLY, status -> {
            final ConfigurationAccessor configuration = getSessionData().getConfiguration();
            return configuration.getLogConfiguration();
        });
    }

    protected int getSecondsUntilNextHour() {
        LocalDateTime now = LocalDateTime.now();
        // Adding an hour and then truncating gives the next whole hour; at 10:59:30 this is
        // 11:00:00, so the method returns 30.
        LocalDateTime nextHour = now.plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.HOURS);
        return (int) now.until(nextHour, ChronoUnit.SECONDS);
    }

    protected int getSleepSeconds() {
        // Default interval of one hour; subclasses override it to change both the regular and the
        // initial random delay.
        return 60 * 60;
    }

    protected void logTaskError(Throwable error) {

        final LogConfiguration logConfiguration = getLogConfiguration();
        // The task log entry depends on the configuration flag, while the error log entry below
        // depends only on shouldGenerateErrorLog.
        if (logConfiguration.isEnableTasksLog()) {
            final TaskLogParams log = new TaskLogParams();
            log.setName(getName());
            log.setError(error);
            loggingHandler.logTask(logConfiguration, log);
        }

        if (shouldGenerateErrorLog()) {
            invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
                String stackTrace = ExceptionUtils.getStackTrace(error);
                errorLogService.create(getName(), stackTrace, null, null);
                return null;
            });
        }
    }

    protected void logTaskSuccess(long timeTaken, long affectedRecords) {
        if (affectedRecords == 0) {
            // Don't log tasks with no affected records
            return;
        }
        final LogConfiguration logConfiguration = getLogConfiguration();
        if (logConfiguration.isEnableTasksLog()) {
            final TaskLogParams log = new TaskLogParams();
            log.setName(getName());
            log.setTimeTaken(timeTaken);
            log.setAffectedRecords(affectedRecords);
            loggingHandler.logTask(logConfiguration, log);
        }
    }

    protected boolean shouldGenerateErrorLog() {
        return true;
    }

}
