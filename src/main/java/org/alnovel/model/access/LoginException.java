/*
 * Reports a failed login, optionally naming why through one of three fields: the user status, the
 * password status, or a secondary password type still missing. Each one-argument constructor fills
 * exactly one of them and leaves the others null; the setters can fill more afterwards.
 */
package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.users.users.UserStatus;

/**
 * Thrown when a login fails. It may carry the status of the user or of the password which
 * prevented the login, or the secondary password type which is still missing.
 */
public class LoginException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private UserStatus userStatus;
    private PasswordStatus passwordStatus;
    private PasswordTypeVO missingSecondaryPasswordType;

    /**
     * Leaves all three fields null, so no specific cause is attached.
     */
    public LoginException() {
    }

    public LoginException(final PasswordStatus passwordStatus) {
        this.passwordStatus = passwordStatus;
    }

    /**
     * The one-argument constructors differ only by parameter type, so passing a bare null is
     * ambiguous to the compiler and needs a cast to pick one.
     */
    public LoginException(final PasswordTypeVO missingSecondaryPasswordType) {
        this.missingSecondaryPasswordType = missingSecondaryPasswordType;
    }

    public LoginException(final UserStatus userStatus) {
        this.userStatus = userStatus;
    }

    public PasswordTypeVO getMissingSecondaryPasswordType() {
        return missingSecondaryPasswordType;
    }

    public PasswordStatus getPasswordStatus() {
        return passwordStatus;
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }

    public void setMissingSecondaryPasswordType(final PasswordTypeVO missingSecondaryPasswordType) {
        this.missingSecondaryPasswordType = missingSecondaryPasswordType;
    }

    public void setPasswordStatus(final PasswordStatus passwordStatus) {
        this.passwordStatus = passwordStatus;
    }

    public void setUserStatus(final UserStatus userStatus) {
        this.userStatus = userStatus;
    }
}
