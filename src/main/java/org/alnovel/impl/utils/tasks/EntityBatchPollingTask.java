package org.alnovel.impl.utils.tasks;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.impl.InvocationContext;
import org.alnovel.model.IEntity;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Pair;

/**
 * Base class for polling tasks that need to process all entities of one or more types.
 * Subclasses only need to take care of processing the entities, generating notifications, others.
 */
public abstract class EntityBatchPollingTask<E extends IEntity> extends AbstractPollingTask {

    public static final int BATCH_SIZE = 200;
    protected final Class<E> entityType;

    public EntityBatchPollingTask(Class<E> entityType) {
        this.entityType = entityType;
    }

    @Override
    protected final void doRun() {
        getLogger().debug("Running {}", this);
        long startTime = System.currentTimeMillis();
        long affected = 0;
        Collection<Long> ids;
        // Keeps fetching batches until nextIds() returns an empty collection or null. An error
        // also returns null and ends the loop. nextIds() must leave out entities already handled,
        // or the loop never ends.
        batches:
        do {
            ids = doGetNextIds();
            if (CollectionHelper.isNotEmpty(ids)) {
                for (Long id : ids) {
                    Pair<Long, Throwable> pair = doProcessAndFinish(id);
                    Throwable error = pair.getSecond();
                    // This leaves the current batch and the outer loop, so no further ids are
                    // fetched.
                    if (error instanceof InterruptedException) {
                        break batches;
                    }
                    if (error == null) {
                        affected++;
                    } else {
                        // logTaskError() writes no error log here, because
                        // shouldGenerateErrorLog() is false. generateErrorLog() writes it under
                        // the entity's network.
                        logTaskError(error);
                        generateErrorLog(pair.getFirst(), error);
                    }
                }
            }
        } while (CollectionHelper.isNotEmpty(ids));
        long timeTaken = System.currentTimeMillis() - startTime;
        // Only entities processed without error are counted. A count of 0 writes no task log.
        logTaskSuccess(timeTaken, affected);
    }

    /**
     * Should be called by the subclasses with the domain entity class
     */
    protected E find(Long id) {
        return find(entityType, id);
    }

    /**
     * Finishes the processing of the given entity. Note that even if an exception was thrown, this executed. The processThrowable
     * is not null if an error occurred. <strong>This is
     * executed inside a new transaction that never throws errors</strong>
     */
    protected abstract void finish(E entity, Throwable processThrowable) throws Throwable;

    protected void generateErrorLog(Long networkId, Throwable t) {
        invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
                String stackTrace = ExceptionUtils.getStackTrace(t);
                // No network means a global error log. Otherwise the log is created in that
                // network's system context.
                if (networkId == null) {
                    errorLogService.create(getName(), stackTrace, null, null);
                } else {
                    Network network = find(Network.class, networkId);
                    invokerHandler.runAs(InvocationContext.system(network), () -> {
                        errorLogService.create(getName(), stackTrace, null, null);
                        return null;
                    });
                }
            return null;
        });
    }

    /**
     * If this returns <code>true</code>, errors while processing the given entity are logged as warnings, otherwise they are
     * logged at debug level.
     * The default behavior is to return <code>true</code>.
     */
    protected boolean logProcessingErrors(E entity) {
        return true;
    }

    /**
     * Returns the next ids to be processed. The {@link EntityBatchPollingTask} will acquire the next identifiers directly from
     * the entity repository (generally the database).
     * It should not include identifiers for entities that are processed or should no longer be processed at the next runs.
     */
    protected abstract Collection<Long> nextIds() throws Throwable;

    /**
     * Processes the specified entity. <strong>This is executed in a transaction separate from the one of
     * {@link #finish(IEntity, Throwable)}</strong>
     */
    protected abstract void process(E entity) throws Throwable;

    protected Network resolveNetwork(E entity) {
        if (entity instanceof NetworkedEntity) {
            return ((NetworkedEntity) entity).getNetwork();
        }
        return null;
    }

    @Override
    protected final boolean shouldGenerateErrorLog() {
        return false;
    }

    protected boolean shouldSkipFinish(Long id, Throwable t) {
        return false;
    }

    private Collection<Long> doGetNextIds() {
        return invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_ONLY, status -> {
            try {
                Collection<Long> ids = nextIds();
                getLogger().debug("Ids \"{}\" to be processed by {}", ids, this);
                return ids;
            } catch (Throwable t) {
                getLogger().warn(
                        "Error acquiring the next entity identifiers to process by polling task " + this, t);
                return null;
            }
        });
    }

    /**
     * process() and finish() each run in their own read-write transaction. The process transaction
     * is rolled back on error, while finish() still commits its own changes.
     */
    private Pair<Long, Throwable> doProcessAndFinish(final Long id) {
        Pair<Long, Throwable> result = invokerHandler.runAsInTransaction(InvocationContext.system(),
                TransactionLevel.READ_WRITE, status -> {
                    E entity = null;
                    Long networkId = null;
                    Throwable error = null;
                    E entityToProcess;
                    try {
                        entity = find(id);
                        Network network = resolveNetwork(entity);
                        // The network id is taken before processing, so the error log can still
                        // target the network after a rollback.
                        networkId = SimpleEntity.getId(network);
                        if (network != null) {
                            entityToProcess = entity;
                            // Errors that are not Exceptions are wrapped so they can pass through
                            // runAs. They are unwrapped again when caught below.
                            invokerHandler.runAs(InvocationContext.system(network), () -> {
                                try {
                                    process(entityToProcess);
                                } catch (Exception e) {
                                    throw  e;
                                } catch (Throwable throwable) {
                                    throw new InvocationTargetException(throwable);
                                }
                                return null;
                            });

                        } else {
                            process(entity);
                        }

                        getLogger().debug("Entity \"{}\" successfully processed by {}", entity, this);
                    } catch (Throwable t) {
                        if (t instanceof InvocationTargetException) {
                            error = ((InvocationTargetException) t).getTargetException();
                        } else {
                            error = t;
                        }
                        status.setRollbackOnly();
                        // The entity is null here when find() itself failed.
                        if (logProcessingErrors(entity)) {
                            getLogger().warn("Error when " + this + " would mark the given entity as processed: "
                                    + entity, t);
                        } else {
                            getLogger().debug("Error when " + this + " would mark the given entity as processed: "
                                    + entity, t);
                        }
                    }
                    return Pair.create(networkId, error);
                });
        Throwable error = result.getSecond();
        // finish() is skipped when the run was interrupted, or when the subclass asks for it.
        if (error instanceof InterruptedException || shouldSkipFinish(id, error)) {
            return result;
        }
        // Run the finish in a new transaction
        invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
            E entity = null;
            try {
                // The entity is loaded again because the processing transaction has already ended.
                entity = find(id);
                finish(entity, error);
                getLogger().debug(
                        "Processing of entity \"{}\" successfully finished by {}", entity, this);
            } catch (Throwable t) {
                // Errors in finish() are only logged. The returned pair reflects process() alone.
                status.setRollbackOnly();
                getLogger().error("Error when " + this + " would mark the given entity as processed: " + entity, t);
            }
            return null;
        });
        return result;
    }
}
