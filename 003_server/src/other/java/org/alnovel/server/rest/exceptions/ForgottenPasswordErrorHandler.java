/*
 * Fills the error body for a forgotten-password failure. An invalid security answer gets its own
 * code plus whether the key was invalidated, copied from the exception, and any other throwable is
 * reported as UNEXPECTED.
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
			error.setKeyInvalidated(((InvalidSecurityAnswerException) th).isCodeInvalidated());
		} else {
			error.setCode(ForgottenPasswordErrorCode.UNEXPECTED);
		}
	}

}
