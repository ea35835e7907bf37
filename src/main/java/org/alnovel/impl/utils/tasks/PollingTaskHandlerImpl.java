/*
 * Schedules every PollingTask bean on the Spring TaskScheduler, using a Trigger that supplies each
 * next run date, and keeps one ScheduledFuture per task class. awakeNow and reschedule do nothing
 * until scheduleTasks has filled the map. cancelTasks clears the map, and those calls go back to
 * doing nothing until scheduleTasks runs again. Each scheduled run hands the task and its next
 * date to the cluster handler. scheduleAwake does not touch the scheduler; it hands the task to
 * the current invocation context.
 */
package org.alnovel.impl.utils.tasks;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.mutable.MutableBoolean;
import org.alnovel.impl.BaseGlobalHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.utils.MutableObject;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.Trigger;
import org.springframework.stereotype.Component;

/**
 * Handler class to schedule polling tasks.
 * Polling tasks are only scheduled when the maximum number of background tasks for the node is positive
 */
@Component
public class PollingTaskHandlerImpl extends BaseGlobalHandlerImpl implements PollingTaskHandlerImplementor {

    @Autowired
    private TaskScheduler taskScheduler;
    /**
     * Null means tasks are not scheduled on this node; scheduleTasks creates it and cancelTasks
     * sets it back to null.
     */
    private ConcurrentMap<Class<? extends PollingTask>, ScheduledFuture<?>> pollingTaskFutures;
    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    @Lazy
    private ClusterHandler clusterHandler;

    @Override
    public void awakeNow(final PollingTask pollingTask) {
        if (pollingTaskFutures != null) {
            // Requires that the task's class has an entry from scheduleTasks.
            final ScheduledFuture<?> future = pollingTaskFutures.get(pollingTask.getClass());
            // cancel(false) lets a run in progress finish. Only when the cancellation succeeds is
            // the task scheduled again with the awake flag; that new schedule has a current future
            // and no explicit date, so its first trigger returns the current time.
            final boolean canceled = future.cancel(false);
            if (canceled) {
                scheduleExecution(pollingTask, true, null);
            }
        }
    }

    @Override
    public void cancelTasks() {
        if (pollingTaskFutures != null) {
            for (final ScheduledFuture<?> future : pollingTaskFutures.values()) {
                try {
                    // cancel(true) interrupts runs in progress; exceptions are ignored so the
                    // remaining futures are still cancelled.
                    future.cancel(true);
                } catch (Exception e) {
                    // Just ignore
                }
            }
            pollingTaskFutures = null;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends PollingTask> T getTask(final Class<T> pollingTaskType) {
        return getApplicationContext().getBean(pollingTaskType);
    }

    @Override
    public void reschedule(final Class<? extends PollingTask> pollingTaskType, final Date nextExecution) {
        if (pollingTaskFutures != null) {
            final PollingTask pollingTask = getTask(pollingTaskType);
            scheduleExecution(pollingTask, false, nextExecution);
        }
    }

    @Override
    public void scheduleAwake(final Class<? extends PollingTask> pollingTaskType) {
        final PollingTask pollingTask = getTask(pollingTaskType);
        if (pollingTask == null) {
            throw new IllegalArgumentException("No PollingTask for the given type " + pollingTaskType);
        }
        // The request goes to the invocation context returned by ensure; this method schedules
        // nothing itself.
        InvocationContext.ensure().awakePollingTask(pollingTask);
        getLogger().debug("Polling task {} was scheduled for awakening", pollingTask);
    }

    @Override
    public void scheduleTasks() {
        final int maxTasks = alnovelProperties.getMaxBackgroundTasks();
        // Schedules only once: a second call while scheduled, or a non-positive
        // maxBackgroundTasks, takes the else branch.
        if (pollingTaskFutures == null && maxTasks > 0) {
            pollingTaskFutures = new ConcurrentHashMap<Class<? extends PollingTask>, ScheduledFuture<?>>();
            final Map<String, PollingTask> pollingTasks = getApplicationContext().getBeansOfType(PollingTask.class);
            final DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            for (final PollingTask pollingTask : pollingTasks.values()) {
                final ScheduledFuture<?> future = scheduleExecution(pollingTask, false, null);
                // The future's delay is turned back into a wall-clock time for the log; a delay of
                // 90000 ms at 10:00:00 prints 10:01:30.
                long delay = future.getDelay(TimeUnit.MILLISECONDS);
                String firstExecution = fmt.format(LocalDateTime.now().plus(delay, ChronoUnit.MILLIS));
                getLogger().info("Scheduled polling task {} for first execution after {}", pollingTask.getName(), firstExecution);
            }
        } else {
            getLogger().info("Background tasks disabled for this node.");
        }
    }

    private ScheduledFuture<?> scheduleExecution(final PollingTask pollingTask, final boolean isAwake, final Date firstExecutionDate) {
        // Any earlier future for the same class is cancelled without interrupting a run in
        // progress, and its map entry is replaced below.
        final ScheduledFuture<?> currentFuture = pollingTaskFutures.get(pollingTask.getClass());
        if (currentFuture != null) {
            currentFuture.cancel(false);
        }

        // Mutable holders, as they are accessed by the lambdas
        MutableBoolean firstExecution = new MutableBoolean(currentFuture == null || firstExecutionDate != null);
        MutableBoolean awake = new MutableBoolean(isAwake);
        MutableObject<Date> nextExecution = new MutableObject<>();
        MutableObject<ScheduledFuture<?>> futureHolder = new MutableObject<>();

        // Asked by the scheduler for every date, the first included. The first call returns the
        // explicit date, or failing that the task's getFirstExecution. An awake call returns now.
        // Otherwise it returns the date stored by the last run, falling back to getNextExecution.
        // firstExecution starts true only for a class's first schedule or for an explicit date, so
        // awakeNow on an existing task gets the current time.
        final Trigger trigger = context -> {
            final ScheduledFuture<?> future = futureHolder.get();
            // futureHolder is set only after schedule returns, so it may still be empty here.
            if (future != null && future.isCancelled()) {
                // Stop the recurring task
                return null;
            }
            Date result;
            if (firstExecution.booleanValue()) {
                result = ObjectHelper.defaultValue(firstExecutionDate, pollingTask.getFirstExecution());
            } else if (awake.booleanValue()) {
                result = new Date();
            } else {
                // The runnable stores this date when a run starts, so an hourly run starting at
                // 10:00 and taking five minutes still yields 11:00.
                result = nextExecution.get();
                if (result == null) {
                    result = pollingTask.getNextExecution();
                    nextExecution.set(result);
                }
            }
            // The first-execution flag lasts for a single trigger call and the awake flag for a
            // single run, so later runs follow the regular interval.
            firstExecution.setFalse();
            return result;
        };

        final Runnable runnable = () -> {
            // The next date is computed before clusterHandler runs the task, and it is passed
            // along to that call.
            final Date next = pollingTask.getNextExecution();
            nextExecution.set(next);
            final boolean awakeRun = awake.booleanValue();
            awake.setFalse();
            clusterHandler.runPollingTask(pollingTask, awakeRun, next);
        };

        final ScheduledFuture<?> future = taskScheduler.schedule(runnable, trigger);
        futureHolder.set(future);
        // Keyed by concrete class, so awakeNow and scheduleExecution find the entry by
        // pollingTask.getClass().
        pollingTaskFutures.put(pollingTask.getClass(), future);
        return future;
    }
}
