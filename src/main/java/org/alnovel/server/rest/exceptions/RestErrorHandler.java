package org.alnovel.server.rest.exceptions;

/**
 * Interface implemented by components that handle specific Alnovel exceptions
 */
public interface RestErrorHandler<E extends org.alnovel.server.rest.model.Error> {
    /**
     * Returns the type of this error
     */
    Class<E> getErrorType();

    /**
     * Returns the error representation of the given exception.
     */
    E getError(Throwable t);
}
