package org.alnovel.impl;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import javax.persistence.EntityNotFoundException;
import javax.persistence.OptimisticLockException;
import javax.persistence.PersistenceException;

import org.alnovel.impl.access.SessionData;
import org.alnovel.model.RetryException;
import org.alnovel.model.StaleEntityException;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.ExceptionHelper;
import org.springframework.orm.jpa.JpaOptimisticLockingFailureException;
import org.springframework.transaction.support.TransactionCallback;

/**
 * Interface used to invoke operations with the proper {@link InvocationContext} and transaction
 */
public interface InvokerHandler {

    /**
     * Run the given callable with the given session data
     */
    <T> T runAs(SessionData sessionData, Callable<T> callable);

    /**
     * Run the given callback in the existing transaction if the given level (or other equivalent level) already exists or a
     * new transaction otherwise. If there is an existing one but a different level is required, a {@link RetryException}
     * will be thrown.
     */
    <T> T runAsInCurrentOrNewTransaction(SessionData sessionData, TransactionLevel level, TransactionCallback<T> callback) throws RetryException;

    /**
     * Performs the processing in a parallel transaction
     */
    <T> Future<T> runAsInParallelTransaction(SessionData sessionData, TransactionLevel transactionLevel, TransactionCallback<T> callback);

    /**
     * Run the given callback in the requested transactional level
     */
    <T> T runAsInTransaction(SessionData sessionData, TransactionLevel transactionLevel, TransactionCallback<T> callback);

    /**
     * Translates the given exception to the one that should be thrown to the user side
     */
    default Throwable translateException(Throwable e) {

        // If there is a retry exception, let it outside
        final RetryException retryException = ExceptionHelper.findCause(e, RetryException.class);
        // findCause searches the whole cause chain, so a RetryException wrapped at any depth comes
        // back unwrapped and ahead of any other translation. doRunAsInTransaction relies on this
        // to recognise retry requests.
        if (retryException != null) {
            return retryException;
        }

        // Translate entity not found exceptions to a more generic alnovel class
        if (e instanceof EntityNotFoundException) {
            // The JPA exception is kept as the cause, so its stack trace stays available.
            final org.alnovel.model.EntityNotFoundException enfe = new org.alnovel.model.EntityNotFoundException();
            enfe.initCause(e);
            return enfe;
        }

        // Translate optimistic lock to stale objects
        if (e instanceof OptimisticLockException || //
                e instanceof JpaOptimisticLockingFailureException) {
            // The JPA and the Spring optimistic lock types both become a StaleEntityException.
            final StaleEntityException see = new StaleEntityException();
            see.initCause(e);
            return see;
        }

        // Translate anything else to an unexpected exception, if it's a jpa
        if (e instanceof PersistenceException) {
            // This test must stay after the two above. The JPA EntityNotFoundException and
            // OptimisticLockException extend PersistenceException, so moving it first would turn
            // them into generic errors.
            return new UnexpectedDataAccessException(e);
        }

        // For anything else, just throw the original exception
        return e;
    }
}
