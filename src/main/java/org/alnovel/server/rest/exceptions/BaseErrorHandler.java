/*
 * Base for REST error handlers: getError asks ExceptionHelper to build an error of the class given
 * to the constructor, then lets subclasses add fields through fill, which does nothing by default.
 */
package org.alnovel.server.rest.exceptions;

import org.alnovel.server.rest.model.Error;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseErrorHandler<E extends Error> implements RestErrorHandler<E> {
    @Autowired
    private ExceptionHelper exceptionHelper;
    private Class<E> errorType;

    public BaseErrorHandler(final Class<E> errorType) {
        this.errorType = errorType;
    }

    @Override
    public E getError(final Throwable th) {
        final E error = this.exceptionHelper.toError(this.errorType, th);
        // fill runs only after the base error exists, so subclasses just set extra fields on it.
        this.fill(error, th);
        return error;
    }

    @Override
    public Class<E> getErrorType() {
        return this.errorType;
    }

    protected void fill(final E error, final Throwable th) {

    }
}
