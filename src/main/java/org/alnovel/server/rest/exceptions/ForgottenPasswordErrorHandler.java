/*
 * Fills a ForgottenPasswordError, setting INVALID_SECURITY_ANSWER plus the key-invalidated flag
 * for a wrong security answer, and UNEXPECTED for any other throwable.
 */
package org.alnovel.server.rest.exceptions;

import org.alnovel.model.access.InvalidSecurityAnswerException;
import org.alnovel.server.rest.model.ForgottenPasswordError;
import org.alnovel.server.rest.model.ForgottenPasswordErrorCode;
import org.springframework.stereotype.Component;

@Component
public class ForgottenPasswordErrorHandler extends BaseErrorHandler<ForgottenPasswordError> {

	public ForgottenPasswordErrorHandler() {
		super(ForgottenPasswordError.class);
	}

	@Override
	protected void fill(final ForgottenPasswordError error, final Throwable th) {
		if (th instanceof InvalidSecurityAnswerException) {
			error.setCode(ForgottenPasswordErrorCode.INVALID_SECURITY_ANSWER);
			// The flag is copied from the exception, so the client learns whether the key can no
			// longer be used.
			error.setKeyInvalidated(((InvalidSecurityAnswerException) th).isKeyInvalidated());
		} else {
			error.setCode(ForgottenPasswordErrorCode.UNEXPECTED);
		}
	}
}
