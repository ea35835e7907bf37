/*
 * Combines a manage flag with a per-type list of password permissions. The list starts null and is
 * shared with the caller.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;
import java.util.List;

/**
 * Holds data about password permissions
 * 
 */
public class PasswordsPermissionsVO implements Serializable {

    private static final long         serialVersionUID = 1L;

    private boolean          manage;

    /**
     * One PasswordPermissionsVO per entry. This class does not prevent two entries with the same
     * type.
     */
    private List<PasswordPermissionsVO> passwords;

    public List<PasswordPermissionsVO> getPasswords() {
        return passwords;
    }

    public boolean isManage() {
        return manage;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    public void setPasswords(final List<PasswordPermissionsVO> passwords) {
        this.passwords = passwords;
    }

}
