/*
 * Gives task subclasses a shared way to report how a run ended. Subclasses supply a name, which is
 * also their toString text. On failure, the error goes to three places: the task log when it is
 * enabled, the server logger when all errors are dumped, and a persisted error log unless a
 * subclass overrides the hook to return false. A successful run is logged only when it affected
 * records. Log configuration is read fresh on each call.
 */
package org.alnovel.impl.utils.tasks;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.alnovel.entities.system.LogConfiguration;
import org.alnovel.impl.AbstractGlobalServerComponent;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.logging.LoggingHandler;
import org.alnovel.impl.logging.TaskLogParams;
import org.alnovel.impl.messaging.ErrorLogServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.AlnovelProperties;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base class for tasks
 */
public abstract class AbstractTask extends AbstractGlobalServerComponent {

    @Autowired
    protected LoggingHandler loggingHandler;
    @Autowired
    protected InvokerHandler invokerHandler;
    @Autowired
    protected ErrorLogServiceLocal errorLogService;
    @Autowired
    private AlnovelProperties alnovelProperties;

    @Override
    public String toString() {
        return getName();
    }

    /**
     * @return The current log configuration
     */
    protected LogConfiguration getLogConfiguration() {
        // Joins the caller's transaction if one is open, otherwise opens a read-only one, so the
        // configuration can be read from session data.
        return invokerHandler.runAsInCurrentOrNewTransaction(InvocationContext.system(), TransactionLevel.READ_ONLY, status -> {
            ConfigurationAccessor configuration = getSessionData().getConfiguration();
            return configuration.getLogConfiguration();
        });
    }

    /**
     * @return The task name
     */
    protected abstract String getName();

    /**
     * Common logic to be executed when the task throws an exception
     */
    protected void logTaskError(Throwable error) {
        LogConfiguration logConfiguration = getLogConfiguration();
        if (logConfiguration.isEnableTasksLog()) {
            TaskLogParams log = new TaskLogParams();
            log.setName(getName());
            log.setError(error);
            loggingHandler.logTask(logConfiguration, log);
        }

        // Independent of the task-log setting, so one error can be written to both.
        if (alnovelProperties.isDumpAllErrors()) {
            getLogger().error(new StringBuilder("Error on task ").append(getName()).toString(), error);
        }

        if (shouldGenerateErrorLog()) {
            // A read-write transaction is used because this writes an error log entry, storing the
            // task name and the full stack trace text.
            invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
                String stackTrace = ExceptionUtils.getStackTrace(error);
                errorLogService.create(getName(), stackTrace, null, null);
                return null;
            });
        }
    }

    /**
     * Common logic to be executed when the task finish its execution without error
     */
    protected void logTaskSuccess(long timeTaken, long affectedRecords) {
        // Don't log if not affected any record
        if (affectedRecords == 0) {
            // For example, a run taking 500 ms with 0 affected records leaves no entry and skips
            // the configuration read entirely.
            return;
        }
        LogConfiguration logConfiguration = getLogConfiguration();
        if (logConfiguration.isEnableTasksLog()) {
            TaskLogParams log = new TaskLogParams();
            log.setName(getName());
            log.setTimeTaken(timeTaken);
            log.setAffectedRecords(affectedRecords);
            loggingHandler.logTask(logConfiguration, log);
        }
    }

    /**
     * Returning false skips only the persisted error log; the task log and logger dump still
     * apply.
     */
    protected boolean shouldGenerateErrorLog() {
        return true;
    }
}
