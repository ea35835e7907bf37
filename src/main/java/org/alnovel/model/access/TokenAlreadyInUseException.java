/*
 * Exception that carries the TokenVO found to be in use; the token can be read and replaced
 * through its getter and setter.
 */
package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.tokens.TokenVO;

/**
 * Thrown when a token is already in use, holding that token.
 */
public class TokenAlreadyInUseException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private TokenVO token;

    /**
     * Leaves token null, so callers of getToken must allow for no value.
     */
    public TokenAlreadyInUseException() {
    }

    public TokenAlreadyInUseException(final TokenVO token) {
        this.token = token;
    }

    public TokenVO getToken() {
        return token;
    }

    public void setToken(final TokenVO token) {
        this.token = token;
    }
}
