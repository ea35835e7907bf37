/*
 * Serializable holder of one ChangePasswordDTO, kept as a plain field that is null until
 * setChangePassword is called and stored by reference.
 */
package org.alnovel.model.access.passwords;

import java.io.Serializable;

/**
 * Data to change a password.
 */
public class ChangePasswordData implements Serializable {

    private static final long serialVersionUID = 1L;

    private ChangePasswordDTO changePassword;

    public ChangePasswordDTO getChangePassword() {
        return changePassword;
    }

    public void setChangePassword(final ChangePasswordDTO changePassword) {
        this.changePassword = changePassword;
    }
}
