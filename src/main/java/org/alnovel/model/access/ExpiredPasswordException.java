/*
 * Password exception that also carries a PasswordStatus and passes the password type up to
 * PasswordException.
 */
package org.alnovel.model.access;

import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * Thrown when the password must be changed: it is expired, or it was reset.
 */
public class ExpiredPasswordException extends PasswordException {

    private static final long serialVersionUID = 1L;

    private PasswordStatus passwordStatus;

    /**
     * Leaves passwordStatus null; it can be filled in later through setPasswordStatus.
     */
    public ExpiredPasswordException() {
    }

    /**
     * Passes the type to PasswordException and keeps the status in this class.
     */
    public ExpiredPasswordException(final PasswordTypeVO passwordType, final PasswordStatus passwordStatus) {
        super(passwordType);
        this.passwordStatus = passwordStatus;
    }

    public PasswordStatus getPasswordStatus() {
        return passwordStatus;
    }

    public void setPasswordStatus(final PasswordStatus passwordStatus) {
        this.passwordStatus = passwordStatus;
    }
}
