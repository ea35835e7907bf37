/*
 * Fills a PersonalizeNfcError, reporting a token-already-in-use failure as TOKEN_IN_USE with that
 * token's details, and any other throwable as UNEXPECTED.
 */
package org.alnovel.server.rest.exceptions;

import org.alnovel.model.access.TokenAlreadyInUseException;
import org.alnovel.server.rest.helpers.TokensApiHelper;
import org.alnovel.server.rest.model.PersonalizeNfcError;
import org.alnovel.server.rest.model.PersonalizeNfcErrorCode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PersonalizeNfcErrorHandler extends BaseErrorHandler<PersonalizeNfcError> {

	@Autowired
	private TokensApiHelper tokensApiHelper;

	public PersonalizeNfcErrorHandler() {
		super(PersonalizeNfcError.class);
	}

	@Override
	protected void fill(final PersonalizeNfcError error, final Throwable th) {
		if (th instanceof TokenAlreadyInUseException) {
			error.setCode(PersonalizeNfcErrorCode.TOKEN_IN_USE);
			// TokensApiHelper converts the conflicting token from the exception into its detailed
			// REST form, so the client can identify it.
			error.setToken(tokensApiHelper.toTokenDetailed(((TokenAlreadyInUseException) th).getToken()));
		} else {
			error.setCode(PersonalizeNfcErrorCode.UNEXPECTED);
		}
	}
}
