/*
 * Carries four independent payment permission flags as a serializable bean. Each flag starts false
 * and changes only through its own setter, so granting user does not grant system, self or pos.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

/**
 * Holds information about payments permissions
 * 
 */
public class PaymentsPermissionsVO implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The serialVersionUID above is fixed at 1.
     */
    private boolean           user;
    private boolean           system;
    private boolean           self;
    private boolean           pos;

    public boolean isPos() {
        return pos;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isSystem() {
        return system;
    }

    public boolean isUser() {
        return user;
    }

    public void setPos(final boolean pos) {
        this.pos = pos;
    }

    public void setSelf(final boolean self) {
        this.self = self;
    }

    public void setSystem(final boolean system) {
        this.system = system;
    }

    public void setUser(final boolean user) {
        this.user = user;
    }
}
