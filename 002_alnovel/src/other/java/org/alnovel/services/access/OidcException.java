/*
 * Exception for OIDC protocol errors that keeps the authorize response and builds its message from
 * that response's error parameters.
 */
package org.alnovel.services.access;

import java.util.Map;

import org.alnovel.model.AlnovelException;
import org.alnovel.server.model.access.oidc.AuthorizeResponse;

/**
 * Exception thrown due to errors on the OIDC protocol
 */
public class OidcException extends AlnovelException {

    private static final long serialVersionUID = 1L;
    private final AuthorizeResponse response;

    public OidcException(final AuthorizeResponse response) {
        this.response = response;
    }

    @Override
    public String getMessage() {
        if (response != null) {
            final Map<String, String> parameters = response.getParameters();
            // Uses the standard OAuth error fields: error "invalid_scope" with description "bad"
            // yields "invalid_scope: bad", and an error without a description yields just the
            // error.
            final String error = parameters.get("error");
            final String description = parameters.get("error_description");
            if (error != null) {
                if (description != null) {
                    return error + ": " + description;
                } else {
                    return error;
                }
            }
        }
        // Reached when there is no response or no error parameter: returns the response's
        // toString, or null when the response is null.
        return response == null ? null : response.toString();
    }

    public AuthorizeResponse getResponse() {
        return response;
    }

}
