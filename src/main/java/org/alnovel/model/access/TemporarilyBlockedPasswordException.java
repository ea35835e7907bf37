package org.alnovel.model.access;

import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * Thrown when the password is temporarily blocked, after too many wrong attempts.
 */
public class TemporarilyBlockedPasswordException extends PasswordException {

    /**
     * Keep this id unchanged, or instances serialized earlier can no longer be read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Leaves the password type unset.
     */
    public TemporarilyBlockedPasswordException() {
    }

    public TemporarilyBlockedPasswordException(final PasswordTypeVO passwordType) {
        super(passwordType);
    }
}
