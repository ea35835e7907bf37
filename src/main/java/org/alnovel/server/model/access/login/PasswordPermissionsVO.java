/*
 * Holds the permissions for one password type: the type itself plus four independent action flags.
 * The type starts null and each flag starts false. Instances are meant to sit in the list held by
 * PasswordsPermissionsVO.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * Holds information about password permissions
 * 
 */
public class PasswordPermissionsVO implements Serializable {

    private static final long   serialVersionUID = 1L;

    /**
     * The type is stored by reference and is never checked for null. A reader matching entries by
     * type must handle an entry whose type was never set.
     */
    private PasswordTypeVO      type;
    private boolean             change;
    private boolean             enable;
    private boolean             reset;
    private boolean             unblock;

    public PasswordTypeVO getType() {
        return type;
    }

    public boolean isChange() {
        return change;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isReset() {
        return reset;
    }

    public boolean isUnblock() {
        return unblock;
    }

    public void setChange(final boolean change) {
        this.change = change;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

    public void setReset(final boolean reset) {
        this.reset = reset;
    }

    public void setType(final PasswordTypeVO type) {
        this.type = type;
    }

    public void setUnblock(final boolean unblock) {
        this.unblock = unblock;
    }

}
