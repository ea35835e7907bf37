/*
 * Polling task that reads the ids of all pending background task execution rows and hands them to
 * the cluster handler to be run. BackgroundTaskHandlerImpl.schedule requests an awakening of this
 * task; otherwise it follows the inherited hourly interval.
 */
package org.alnovel.impl.utils.tasks;

import java.util.List;

import org.alnovel.entities.utils.QBackgroundTaskExecution;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Polling task used to run background tasks in the cluster
 */
@Component
public class BackgroundTaskExecutionPollingTask extends AbstractPollingTask {

    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private ClusterHandler clusterHandler;

    @Override
    public String getName() {
        return "BackgroundTaskExecution";
    }

    @Override
    protected void doRun() {
        // Every row id is read, with no filter, in a read-only system transaction; deciding what
        // runs where is left to clusterHandler.
        final List<Long> ids = invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_ONLY, status -> {
            QBackgroundTaskExecution t = QBackgroundTaskExecution.backgroundTaskExecution;
            return from(t).list(t.id);
        });
        clusterHandler.runBackgroundTasks(ids);
    }
}
