package org.alnovel.impl;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.LockAcquisitionException;
import org.alnovel.model.RetryException;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.access.PasswordService;
import org.alnovel.utils.Pair;
import org.springframework.stereotype.Component;
import org.springframework.transaction.support.TransactionCallback;

@Component
public class InvokerHandlerImpl extends BaseGlobalHandlerImpl implements InvokerHandler {

    /**
     * Threads for parallel transactions. newFixedThreadPool queues any further submissions until a
     * thread is free.
     */
    private static final int EXECUTORS_SIZE = 10;
    /**
     * Upper bound on attempts per transaction. If every attempt hits a lock timeout, the waits are
     * 0, 100, ... 900 ms, 4.5 s in total, before giving up.
     */
    private static final int MAX_TRIES = 10;

    /**
     * A whitelist of qualified method names which are allowed to run even with an outdated password. Use
     * {@link #getQualifiedMethodName(Class, String, Class...)} to create the qualified method names, to ensure the method exists
     */
    private static final Set<String> PASSWORD_EXPIRED_WHITELIST = new HashSet<>();
    static {
        // Built at class load. A missing method throws IllegalStateException there and fails class
        // initialization, so the whitelist can never silently miss an entry.
        CollectionUtils.addAll(PASSWORD_EXPIRED_WHITELIST, new String[] { getQualifiedMethodName(PasswordService.class, "change", ChangePasswordDTO.class) });
    }

    /**
     * Return the qualified name for the given method of the given class, ensuring the method exists. Throws an
     * IllegalStateException if it doesn't exist
     */
    private static String getQualifiedMethodName(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        try {
            cls.getMethod(methodName, parameterTypes);
            // The name leaves out parameter types, which are only used to check that the method
            // exists. All overloads of a method therefore share one entry.
            return cls.getName() + "." + methodName;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(String.format("Error creating whitelist of methods allowed to run with an expired password: method %s not found in class %s", methodName, cls.getName()));
        }
    }

    private ExecutorService executorService;

    @PostConstruct
    public void initialize() {
        // Must have run before runAsInParallelTransaction is used.
        executorService = Executors.newFixedThreadPool(EXECUTORS_SIZE);
    }

    @Override
    public <T> T runAs(final SessionData sessionData, final Callable<T> callable) {

        // Get any old context (maybe there is none)
        final InvocationContext oldContext = InvocationContext.get();

        // Set the new context
        final InvocationContext context = oldContext == null
                ? InvocationContext.init(sessionData, getApplicationContext())
                : InvocationContext.nested(sessionData, oldContext);

        // Delegate any currently acquired resources to the new context
        if (oldContext != null) {
            // Resources held by the outer context pass to the nested one and are handed back in
            // the finally block.
            oldContext.delegateAcquiredResources(context);
        }

        // Now continue invoking the caller
        try {
            try {
                return callable.call();
            } catch (final InvocationTargetException invocationException) {
                // Reflective calls are unwrapped, so callers see the real exception. It is
                // rethrown into the catches below.
                throw invocationException.getTargetException();
            }
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Error e) {
            throw e;
        } catch (final Throwable th) {
            // Checked exceptions are wrapped because this method declares none.
            throw new IllegalStateException(th);
        } finally {
            // A nested call returns its resources to the outer context. A top-level call releases
            // them itself.
            if (oldContext != null) {
                // Delegate any still acquired resources to the old context
                context.delegateAcquiredResources(oldContext);
            } else {
                // Release any used resources
                context.releaseWithoutTransaction();
            }

            // Restore the old context
            InvocationContext.set(oldContext);
        }
    }

    @Override
    public <T> T runAsInCurrentOrNewTransaction(final SessionData sessionData, final TransactionLevel level, final TransactionCallback<T> callback) throws RetryException {

        final InvocationContext ctx = InvocationContext.get();
        final TransactionLevel current = ctx == null ? null : ctx.getTransactionLevel();
        // With no transaction a new one is opened. ensureNoContext is false because a context may
        // exist without a transaction.
        if (current == null) {
            try {
                return doRunAsInTransaction(sessionData, level, callback, false);
            } finally {
                if (ctx != null) {
                    // performInTransaction removes the thread's context in its finally block, so
                    // the caller's context has to be put back here.
                    InvocationContext.set(ctx);
                }
            }
        } else {
            // There is a transaction level
            if (current.compareTo(level) >= 0) {
                // If the current level equals or is higher than the given level, just run in the current transaction
                return runAs(sessionData, () -> callback.doInTransaction(ctx.getTransactionStatus()));
            } else {
                // Our level is lower than the required level - we need a new transaction with higher level
                throw new RetryException(level);
            }
        }
    }

    @Override
    public <T> Future<T> runAsInParallelTransaction(final SessionData sessionData, final TransactionLevel transactionLevel, final TransactionCallback<T> callback) {
        // Failures of the callback reach the caller only through Future.get, wrapped in an
        // ExecutionException.
        return executorService.submit(() -> InvokerHandlerImpl.this.runAsInTransaction(sessionData, transactionLevel, callback));
    }

    @Override
    public <T> T runAsInTransaction(final SessionData sessionData, final TransactionLevel transactionLevel, final TransactionCallback<T> callback) {
        // An existing invocation context makes this throw IllegalStateException instead of
        // starting an independent transaction.
        return doRunAsInTransaction(sessionData, transactionLevel, callback, true);
    }

    /**
     * Shutdown the service
     */
    @PreDestroy
    public void shutdown() {
        if (executorService != null) {
            // Already submitted tasks still complete; new submissions are rejected.
            executorService.shutdown();
        }
    }

    /**
     * Run a transaction according to the given callback
     * @param ensureNoContext indicates if it must be ensured that no current invocation context exist when running
     */
    private <T> T doRunAsInTransaction(final SessionData sessionData, TransactionLevel level, final TransactionCallback<T> callback, final boolean ensureNoContext) {
        // Each attempt creates a fresh invocation context and transaction.
        for (int i = 0; i < MAX_TRIES; i++) {
            if (ensureNoContext) {
                // Checked on every attempt, so a context left behind by a failed attempt is caught
                // before the retry.
                ensureNoContext();
            }
            try {
                return performInTransaction(sessionData, level, callback);
            } catch (final Throwable t) {
                // Translate to a more accurate and useful Alnovel exception
                final Throwable ex = translateException(t);
                // The wait grows with the attempt number: 0 ms after the first failure, 300 ms
                // after the fourth.
                if (ex instanceof LockAcquisitionException) {
                    // Retry after a lock timeout
                    getLogger().debug("Got a LockAcquisitionException: retrying transaction after sleeping " + i * 100 + " ms ");
                    try {
                        Thread.sleep(i * 100);
                    } catch (final InterruptedException ex1) {
                        // An interrupt during the wait ends the retries, with the lock failure as
                        // the cause.
                        throw new UnexpectedDataAccessException(ex);
                    }
                } else if (ex instanceof RetryException) {
                    // Retry on a retry request
                    final RetryException retry = (RetryException) ex;
                    getLogger().debug("Got a RetryException: retrying transaction, attempt " + (i + 1) + " of " + MAX_TRIES, retry);
                    // Raises the level for the next attempt. A null level keeps the current one.
                    if (retry.getRequiredLevel() != null) {
                        // A particular transactional level is required
                        level = retry.getRequiredLevel();
                    }
                } else if (ex instanceof RuntimeException) {
                    // Any other failure is not retried.
                    throw (RuntimeException) ex;
                } else {
                    throw new UnexpectedDataAccessException(ex);
                }
            }
        }
        // Reached only after MAX_TRIES consecutive retryable failures.
        throw new UnexpectedDataAccessException("Couldn't run transaction, maximum attempts reached");
    }

    private void ensureNoContext() {
        final InvocationContext oldContext = InvocationContext.get();
        if (oldContext != null) {
            throw new IllegalStateException("There is already a current invocation context");
        }
    }

    /**
     * Performs the given task in a transaction
     */
    private <T> T performInTransaction(final SessionData sessionData, final TransactionLevel transactionLevel, final TransactionCallback<T> callback) {
        // Set the invocation context
        final InvocationContext ic = InvocationContext.init(sessionData, getApplicationContext());
        // Lets the finally block know whether the transaction was committed
        boolean commit = false;
        try {
            // Let the transaction handler invoke the operation
            final Pair<T, Boolean> result = transactionHandler.run(transactionLevel, callback);
            // Stays false if run throws, so the context is released as not committed.
            commit = result.getSecond();
            return result.getFirst();
        } finally {
            // Remove the current invocation context
            InvocationContext.remove();
            // Tell the invocation context that the transaction has ended
            ic.releaseAfterTransaction(commit);
        }

    }

}
