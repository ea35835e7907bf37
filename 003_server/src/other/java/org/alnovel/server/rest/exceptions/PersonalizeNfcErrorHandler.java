/*
 * Turns an exception raised while personalizing an NFC token into a PersonalizeNfcError: a token
 * already in use gets the TOKEN_IN_USE code plus details of the conflicting token, and anything
 * else gets UNEXPECTED.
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

    /**
     * Hands the error class to the base handler, which works with that error type.
     */
    public PersonalizeNfcErrorHandler() {
        super(PersonalizeNfcError.class);
    }

    @Override
    protected void fill(PersonalizeNfcError error, Throwable exception) {
        if (exception instanceof TokenAlreadyInUseException) {
            error.setCode(PersonalizeNfcErrorCode.TOKEN_IN_USE);
            // The token carried by the exception is converted with the tokens helper, so the
            // client can see which token blocks the personalization.
            error.setToken(tokensApiHelper.toTokenDetailed(TokenAlreadyInUseException.class.cast(exception).getToken()));
        } else {
            error.setCode(PersonalizeNfcErrorCode.UNEXPECTED);
        }
    }
}
