/*
 * Runs callbacks in Spring-managed transactions chosen by TransactionLevel and reports whether
 * each one committed. The private run picks a definition (read-only or full read-write), and doRun
 * opens the transaction and marks read-only levels rollback-only. doRun then delegates to
 * runEnsuringInvocationContext, which binds the entity manager, level and status onto the
 * InvocationContext for the callback and unbinds them afterwards. doRun then optionally flushes,
 * rejects writes made under a read-only level, and commits; any failure rolls back and is rethrown
 * as an unchecked exception.
 */
package org.alnovel.impl.utils.transaction;

import javax.annotation.PostConstruct;
import javax.persistence.EntityManager;

import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.proxy.UndeclaredThrowableException;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionCallback;

@Component
public class TransactionHandlerImpl implements TransactionHandler {

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;

    @Autowired
    private PlatformTransactionManager transactionManager;

    @Autowired
    private AlnovelProperties alnovelProperties;

    @Autowired
    private StoredFileHandler storedFileHandler;
    @Autowired
    private NativeQueryHandler nativeQueryHandler;

    /**
     * Default Spring settings, used for READ_WRITE and for READ_ONLY_BLOB when blobs need a full
     * transaction.
     */
    private DefaultTransactionDefinition inTransactionDefinition;
    /**
     * Marked read-only; used for READ_ONLY and, where possible, READ_ONLY_BLOB.
     */
    private DefaultTransactionDefinition autocommitTransactionDefinition;

    @PostConstruct
    public void initialize() {
        inTransactionDefinition = new DefaultTransactionDefinition();
        autocommitTransactionDefinition = new DefaultTransactionDefinition();
        autocommitTransactionDefinition.setReadOnly(true);
    }

    @Override
    public <T> Pair<T, Boolean> run(final TransactionLevel transactionLevel, final TransactionCallback<T> callback) {
        // Uses the InvocationContext bound to the current thread, which may be null.
        return run(InvocationContext.get(), transactionLevel, callback);
    }

    /**
     * A rollback-only status is rolled back, and an already completed one is left alone. Otherwise
     * the entity manager is flushed and cleared before commit, so pending changes are written in
     * this transaction and no entities stay managed afterwards.
     */
    private void commit(final TransactionStatus status) {
        if (status.isRollbackOnly()) {
            rollback(status);
        } else if (!status.isCompleted()) {
            final EntityManager em = rawEntityManagerHandler.getEntityManager();
            em.flush();
            em.clear();
            transactionManager.commit(status);
        }
    }

    private <T> Pair<T, Boolean> doRun(final InvocationContext invocationContext, final TransactionLevel transactionLevel,
            final TransactionDefinition transactionDefinition, final TransactionCallback<T> callback) {
        final TransactionStatus status = transactionManager.getTransaction(transactionDefinition);
        final boolean readOnly = transactionLevel == TransactionLevel.READ_ONLY || transactionLevel == TransactionLevel.READ_ONLY_BLOB;
        if (readOnly) {
            // Read-only levels never commit, so their returned flag is always false.
            status.setRollbackOnly();
        }
        try {
            final T result = runEnsuringInvocationContext(invocationContext, transactionLevel, callback, status);
            if (alnovelProperties.isForceFlushOnEveryTransaction() && !status.isRollbackOnly()) {
                status.flush();
            }
            // Depends on the context recording writes; throwing here lands in the catch below,
            // which rolls the transaction back.
            if (readOnly && invocationContext != null && invocationContext.hasWrite()) {
                throw new UnexpectedDataAccessException("A read-only transaction attempted to write on database");
            }
            // Read before commit(), which completes the status; for example READ_WRITE without a
            // rollback mark gives true, READ_ONLY gives false.
            final boolean commit = !status.isRollbackOnly();
            commit(status);
            return Pair.create(result, commit);
        } catch (final Throwable t) {
            rollback(status);
            // Checked throwables are wrapped in UndeclaredThrowableException because this method
            // declares none.
            throw t instanceof RuntimeException ? (RuntimeException) t : new UndeclaredThrowableException(t);
        }
    }

    private void rollback(final TransactionStatus status) {
        // Skipping completed statuses makes a second rollback, or a rollback after commit, a
        // no-op.
        if (!status.isCompleted()) {
            transactionManager.rollback(status);
        }
    }

    private <T> Pair<T, Boolean> run(final InvocationContext invocationContext, final TransactionLevel transactionLevel,
            final TransactionCallback<T> callback) {
        TransactionDefinition transactionDefinition;
        switch (transactionLevel) {
            case READ_ONLY:
                transactionDefinition = autocommitTransactionDefinition;
                break;
            case READ_ONLY_BLOB:
                // Blobs can use the read-only definition if the native query handler supports them
                // in read-only transactions, or if files are not stored in the database; otherwise
                // a full transaction is opened.
                if (nativeQueryHandler.supportsBlobsInReadOnlyTransactions() || !storedFileHandler.isStoredOnDB()) {
                    transactionDefinition = autocommitTransactionDefinition;
                } else {
                    transactionDefinition = inTransactionDefinition;
                }
                break;
            case READ_WRITE:
                transactionDefinition = inTransactionDefinition;
                break;
            default:
                throw new IllegalStateException("Unhandled transaction level: " + transactionLevel);
        }
        return doRun(invocationContext, transactionLevel, transactionDefinition, callback);
    }

    private <T> T runEnsuringInvocationContext(final InvocationContext invocationContext,
            final TransactionLevel transactionLevel, final TransactionCallback<T> callback, final TransactionStatus status) {
        if (invocationContext != null) {
            // An entity manager already bound means a transaction is running on this context, so
            // nested runs on the same context are rejected.
            if (invocationContext.getEntityManager() != null) {
                throw new UnexpectedDataAccessException("There is already a transaction bound to this thread");
            }
            invocationContext.setEntityManager(rawEntityManagerHandler.getEntityManager());
            invocationContext.setTransactionLevel(transactionLevel);
            invocationContext.setTransactionStatus(status);
        }
        try {
            return callback.doInTransaction(status);
        } catch (final RuntimeException e) {
            throw e;
        } finally {
            // Cleared in finally so the context is unbound even when the callback throws.
            if (invocationContext != null) {
                invocationContext.setEntityManager(null);
                invocationContext.setTransactionLevel(null);
                invocationContext.setTransactionStatus(null);
            }
        }
    }
}
