/*
 * Converts a thrown exception into a NestedError body by filling the base fields first, then, for
 * a NestedFrameworkException, adding its property name, index and the wrapped exception converted
 * by the shared ExceptionHelper into each kind of sub-error.
 */
package org.alnovel.server.rest.exceptions;

import org.alnovel.model.FrameworkException;
import org.alnovel.server.model.NestedFrameworkException;
import org.alnovel.server.rest.model.NestedError;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NestedErrorHandler extends BaseErrorHandler<NestedError> {
    @Autowired
    private ExceptionHelper exceptionHelper;

    public NestedErrorHandler() {
        super(NestedError.class);
    }

    @Override
    protected void fill(NestedError error, Throwable th) {
        super.fill(error, th);
        // Any other throwable keeps only what the base fill set.
        if (th instanceof NestedFrameworkException) {
            NestedFrameworkException n = (NestedFrameworkException) th;
            error.setProperty(n.getPropertyName());
            error.setIndex(n.getIndex());
            // The same wrapped exception feeds all six converters below, so which sub-errors get
            // set depends on ExceptionHelper.
            FrameworkException e = n.getException();
            error.setInputError(exceptionHelper.toInputError(e, true));
            error.setConflictError(exceptionHelper.toConflictError(e));
            error.setNotFoundError(exceptionHelper.toNotFoundError(e));
            error.setForbiddenError(exceptionHelper.toForbiddenError(e));
            error.setUnauthorizedError(exceptionHelper.toUnauthorizedError(e));
            error.setError(exceptionHelper.toError(org.alnovel.server.rest.model.Error.class, e));
        }
    }
}
