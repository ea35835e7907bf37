/*
 * Base for password failures, holding the PasswordTypeVO the failure concerns; the no-argument
 * constructor leaves it null, and subclasses such as InvalidPasswordException pass it up through
 * the one-argument constructor.
 */
package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * Base class for the errors of a password, holding its type.
 */
public class PasswordException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private PasswordTypeVO passwordType;

    public PasswordException() {
    }

    public PasswordException(final PasswordTypeVO passwordType) {
        this.passwordType = passwordType;
    }

    public PasswordTypeVO getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(final PasswordTypeVO passwordType) {
        this.passwordType = passwordType;
    }
}
