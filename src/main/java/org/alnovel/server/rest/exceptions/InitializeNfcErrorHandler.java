/*
 * Fills an InitializeNfcError, marking a token-already-in-use failure as TOKEN_IN_USE with the
 * conflicting token's details, and anything else as UNEXPECTED.
 */
package org.alnovel.server.rest.exceptions;

import org.alnovel.model.access.TokenAlreadyInUseException;
import org.alnovel.server.rest.helpers.TokensApiHelper;
import org.alnovel.server.rest.model.InitializeNfcError;
import org.alnovel.server.rest.model.InitializeNfcErrorCode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class InitializeNfcErrorHandler extends BaseErrorHandler<InitializeNfcError> {

	@Autowired
	private TokensApiHelper tokensApiHelper;

	public InitializeNfcErrorHandler() {
		super(InitializeNfcError.class);
	}

	@Override
	protected void fill(final InitializeNfcError error, final Throwable th) {
		if (th instanceof TokenAlreadyInUseException) {
			error.setCode(InitializeNfcErrorCode.TOKEN_IN_USE);
			// The token carried by the exception is converted by TokensApiHelper into its detailed
			// REST form, so the client can see which token blocks initialization.
			error.setToken(tokensApiHelper.toTokenDetailed(((TokenAlreadyInUseException) th).getToken()));
		} else {
			error.setCode(InitializeNfcErrorCode.UNEXPECTED);
		}
	}
}
