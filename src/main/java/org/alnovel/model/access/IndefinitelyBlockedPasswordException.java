package org.alnovel.model.access;

import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * Thrown when the password is blocked until unblocked, after too many wrong attempts.
 */
public class IndefinitelyBlockedPasswordException extends PasswordException {

    private static final long serialVersionUID = 1L;

    /**
     * Passes no password type; the other constructor hands one to the superclass.
     */
    public IndefinitelyBlockedPasswordException() {
    }

    public IndefinitelyBlockedPasswordException(final PasswordTypeVO passwordType) {
        super(passwordType);
    }
}
