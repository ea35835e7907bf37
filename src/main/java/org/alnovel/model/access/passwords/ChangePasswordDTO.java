/*
 * Input for changing a password, adding to PasswordActionDTO the old password, the new one with
 * its confirmation, and a forceChange flag. Values go through the inherited get and set; no
 * comparison of the new password with its confirmation happens in this class.
 */
package org.alnovel.model.access.passwords;

import org.alnovel.model.BasicProperty;

/**
 * Parameters to change a password.
 */
public class ChangePasswordDTO extends PasswordActionDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, ChangePasswordDTO> CONFIRM_NEW_PASSWORD = new BasicProperty<String, ChangePasswordDTO>("confirmNewPassword",
            String.class, ChangePasswordDTO.class);
    /**
     * The only non-String property here and the only one given a trailing false argument, as with
     * the Boolean properties of AccessClientData.
     */
    public static final BasicProperty<Boolean, ChangePasswordDTO> FORCE_CHANGE = new BasicProperty<Boolean, ChangePasswordDTO>("forceChange", Boolean.class,
            ChangePasswordDTO.class, false);
    public static final BasicProperty<String, ChangePasswordDTO> NEW_PASSWORD = new BasicProperty<String, ChangePasswordDTO>("newPassword", String.class,
            ChangePasswordDTO.class);
    public static final BasicProperty<String, ChangePasswordDTO> OLD_PASSWORD = new BasicProperty<String, ChangePasswordDTO>("oldPassword", String.class,
            ChangePasswordDTO.class);

    public String getConfirmNewPassword() {
        return get(CONFIRM_NEW_PASSWORD);
    }

    public String getNewPassword() {
        return get(NEW_PASSWORD);
    }

    public String getOldPassword() {
        return get(OLD_PASSWORD);
    }

    /**
     * Unboxes the Boolean from get into a primitive boolean, so a null stored value would throw
     * NullPointerException instead of returning false.
     */
    public boolean isForceChange() {
        return get(FORCE_CHANGE);
    }

    public void setConfirmNewPassword(final String confirmNewPassword) {
        set(CONFIRM_NEW_PASSWORD, confirmNewPassword);
    }

    public void setForceChange(final boolean forceChange) {
        set(FORCE_CHANGE, forceChange);
    }

    public void setNewPassword(final String newPassword) {
        set(NEW_PASSWORD, newPassword);
    }

    public void setOldPassword(final String oldPassword) {
        set(OLD_PASSWORD, oldPassword);
    }
}
