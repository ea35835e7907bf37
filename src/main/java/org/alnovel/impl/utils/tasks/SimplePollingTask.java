/*
 * Base for tasks whose doRun makes one execute() call, by default inside a read-write transaction
 * under the system invocation context. It then logs success with the elapsed time and affected
 * record count, or logs the error. Subclasses supply execute and may override isRunInTransaction;
 * doRun is final, so timing and logging stay fixed.
 */
package org.alnovel.impl.utils.tasks;

import org.alnovel.impl.InvocationContext;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.transaction.TransactionStatus;

/**
 * Base class for tasks that just run once, by default in a Transaction.
 */
public abstract class SimplePollingTask extends AbstractPollingTask {

    /**
     * Holds either the affected record count or the error; each constructor sets only one, so a
     * null error means success.
     */
    private class RunResult {
        private long affectedRecords;
        private Throwable error;

        public RunResult(final long affectedRecords) {
            this.affectedRecords = affectedRecords;
        }

        public RunResult(final Throwable error) {
            this.error = error;
        }

        public long getAffectedRecords() {
            return affectedRecords;
        }

        public Throwable getError() {
            return error;
        }
    }

    /**
     * Returns the number of affected records; any Throwable it throws is caught in doExecute
     * instead of escaping doRun.
     */
    protected abstract long execute() throws Throwable;

    @Override
    protected final void doRun() {
        getLogger().debug("Running {}", this);
        final long startTime = System.currentTimeMillis();
        RunResult result;
        if (isRunInTransaction()) {
            // The callback's status reaches doExecute so a failing execute can mark this
            // transaction rollback-only.
            result = invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
                return doExecute(status);
            });
        } else {
            result = doExecute(null);
        }
        if (result.getError() == null) {
            logTaskSuccess(System.currentTimeMillis() - startTime, result.getAffectedRecords());
        } else {
            logTaskError(result.getError());
        }
    }

    /**
     * Override this if the task should be executed out of the transaction context. True by default.
     */
    protected boolean isRunInTransaction() {
        return true;
    }

    private RunResult doExecute(final TransactionStatus status) {
        try {
            final long affectedRecords = execute();
            getLogger().debug("{} successfully run", this);
            return new RunResult(affectedRecords);
        } catch (final Throwable t) {
            // Status is null when running outside a transaction, so there is nothing to roll back.
            if (status != null) {
                status.setRollbackOnly();
            }
            getLogger().error("Error running " + this, t);
            return new RunResult(t);
        }
    }
}
