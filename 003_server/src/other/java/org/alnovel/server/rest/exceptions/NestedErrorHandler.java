/*
 * Fills a nested error body. After the base fill, a NestedFrameworkException adds the property
 * name and index it refers to. Its wrapped exception is then passed through each of the helper's
 * converters, and each result fills its own field. Other throwables keep only what the base fill
 * set.
 */
package org.alnovel.server.rest.exceptions;

import org.alnovel.model.FrameworkException;
import org.alnovel.server.model.NestedFrameworkException;
import org.alnovel.server.rest.model.Error;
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
	protected void fill(final NestedError error, final Throwable th) {
		// Called first so the base population stays in place, with the nested fields added on top.
		super.fill(error, th);
		if (th instanceof NestedFrameworkException) {
			final NestedFrameworkException n = (NestedFrameworkException) th;
			error.setProperty(n.getPropertyName());
			error.setIndex(n.getIndex());

			final FrameworkException e = n.getException();
			// The true flag is passed only to the input error conversion.
			error.setInputError(exceptionHelper.toInputError(e, true));
			error.setConflictError(exceptionHelper.toConflictError(e));
			error.setNotFoundError(exceptionHelper.toNotFoundError(e));
			error.setForbiddenError(exceptionHelper.toForbiddenError(e));
			error.setUnauthorizedError(exceptionHelper.toUnauthorizedError(e));
			error.setError(exceptionHelper.toError(Error.class, e));
		}
	}

}
