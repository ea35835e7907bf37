/*
 * Stores background task requests as BackgroundTaskExecution rows keyed by class name and string
 * context, and runs them by row id. schedule inserts a row unless one with the same class and
 * context already exists, then asks for BackgroundTaskExecutionPollingTask to be awakened so that
 * pending rows get picked up. execute works in three steps. It reads the row and resolves the task
 * bean in a read-only transaction. It runs the task outside any transaction and logs the outcome.
 * Finally, in one read-write transaction, it deletes the row and records any error.
 */
package org.alnovel.impl.utils.tasks;

import com.querydsl.core.Tuple;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.system.LogConfiguration;
import org.alnovel.entities.utils.BackgroundTaskExecution;
import org.alnovel.entities.utils.QBackgroundTaskExecution;
import org.alnovel.impl.BaseGlobalHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.messaging.ErrorLogServiceLocal;
import org.alnovel.impl.utils.logging.LoggingHandler;
import org.alnovel.impl.utils.logging.TaskLogParams;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BackgroundTaskHandlerImpl extends BaseGlobalHandlerImpl implements BackgroundTaskHandlerImplementor {

    /**
     * Carries what execute needs out of the read-only transaction: the task bean, its context
     * string and the log configuration read while the session was open.
     */
    private static class BackgroundTaskExecutionContext {
        private BackgroundTask backgroundTask;
        private String context;
        private LogConfiguration logConfiguration;

    }

    private static final QBackgroundTaskExecution t = QBackgroundTaskExecution.backgroundTaskExecution;

    @Autowired
    private BeanHandler beanHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private LoggingHandler loggingHandler;
    @Autowired
    private PollingTaskHandler pollingTaskHandler;
    @Autowired
    private ErrorLogServiceLocal errorLogService;

    @Override
    public void execute(final Long id) {
        // Yields null when the row no longer exists, in which case nothing is run, logged or
        // deleted.
        final BackgroundTaskExecutionContext executionContext = invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_ONLY, status -> readBackgroundTask(id));

        TaskLogParams logParams = new TaskLogParams();
        if (executionContext != null) {
            logParams.setName(executionContext.backgroundTask.getName());
            long startTime = System.currentTimeMillis();
            try {
                executionContext.backgroundTask.execute(executionContext.context);
                // Time taken is recorded only on success; on failure only the error is set.
                logParams.setTimeTaken(System.currentTimeMillis() - startTime);
            } catch (final Exception e) {
                logParams.setError(e);
            } finally {
                loggingHandler.logTask(executionContext.logConfiguration, logParams);
            }
            // The row is deleted whatever the outcome, so a failed task is not picked up again by
            // later polls; the error log entry is written in the same transaction.
            invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
                removeBackgroundTaskExecution(id);
                if (logParams.getError() != null) {
                    String stackTrace = ExceptionUtils.getStackTrace(logParams.getError());
                    errorLogService.create(logParams.getName(), stackTrace, null, null);
                }
                return null;
            });
        }
    }

    @Override
    public boolean isScheduledOrRunning(Class<? extends BackgroundTask> type, Long context) {
        // Long contexts are stored as their decimal text, so the Long 42 and the String "42" match
        // the same row; a null Long throws NullPointerException here.
        return isScheduledOrRunning(type, context.toString());
    }

    @Override
    public boolean isScheduledOrRunning(Class<? extends BackgroundTask> type, String context) {
        // True while a row with this class name and context exists; rows are deleted only after
        // the task has run, so this covers both waiting and running tasks.
        return from(t)
                .where(
                        t.className.eq(type.getName()),
                        t.context.eq(context))
                .hasResults();
    }

    @Override
    public void schedule(Class<? extends BackgroundTask> type, Long context) {
        // String.valueOf turns a null Long into the text "null" instead of throwing.
        schedule(type, String.valueOf(context));
    }

    @Override
    public void schedule(Class<? extends BackgroundTask> type, String context) {
        // Repeated requests for the same class and context collapse into a single row.
        if (!isScheduledOrRunning(type, context)) {
            BackgroundTaskExecution execution = new BackgroundTaskExecution();
            execution.setClassName(type.getName());
            execution.setContext(context);
            persist(execution);
        }
        // The awakening is requested even when no row was added, so a repeated request still
        // prompts a poll.
        pollingTaskHandler.scheduleAwake(BackgroundTaskExecutionPollingTask.class);
    }

    private BackgroundTaskExecutionContext readBackgroundTask(Long id) {
        Tuple tuple = rawEntityManagerHandler
                .from(t)
                .where(t.id.eq(id))
                .singleResult(t.className, t.context);
        if (tuple == null) {
            return null;
        }
        final String className = tuple.get(t.className);
        final String context = tuple.get(t.context);
        Class<?> rawType;
        try {
            // The name is the fully qualified class name that schedule stored from type.getName().
            rawType = Class.forName(className);
            if (!BackgroundTask.class.isAssignableFrom(rawType)) {
                // A class that is not a BackgroundTask takes the same path as a missing class, so
                // both leave execute's read-only transaction as IllegalStateException.
                throw new ClassNotFoundException("The class " + className + " doesn't implements " + BackgroundTask.class);
            }
        } catch (final ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        final BackgroundTaskExecutionContext executionContext = new BackgroundTaskExecutionContext();
        // The task instance is obtained from beanHandler as a bean of the stored class.
        executionContext.backgroundTask = (BackgroundTask) beanHandler.getBean(rawType);
        executionContext.context = context;
        // Read here while the session is available, because execute runs and logs the task after
        // this transaction has ended.
        executionContext.logConfiguration = InvocationContext.getSessionData().getConfiguration().getLogConfiguration();
        return executionContext;
    }

    private void removeBackgroundTaskExecution(Long id) {
        QBackgroundTaskExecution bt = QBackgroundTaskExecution.backgroundTaskExecution;
        rawEntityManagerHandler
                .delete(bt)
                .where(bt.id.eq(id))
                .execute();
    }

}
