/*
 * Signals a wrong password, optionally carrying the password type through PasswordException so
 * callers can tell which password failed.
 */
package org.alnovel.model.access;

import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * Thrown when the given password is wrong.
 */
public class InvalidPasswordException extends PasswordException {

    private static final long serialVersionUID = 1L;

    public InvalidPasswordException() {
    }

    public InvalidPasswordException(final PasswordTypeVO passwordType) {
        super(passwordType);
    }
}
