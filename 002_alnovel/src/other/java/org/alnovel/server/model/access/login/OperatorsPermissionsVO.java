/*
 * Carries three independent operator permission flags as a serializable bean. Each flag starts
 * false and is changed only by its own setter.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

/**
 * Holds data about operators permissions
 * 
 */
public class OperatorsPermissionsVO implements Serializable {

    private static final long   serialVersionUID = 1L;

    /**
     * Setting enable to false does not clear manageOperators or manageGroups. Callers that want
     * that rule must apply it themselves.
     */
    private boolean             enable;
    private boolean             manageOperators;
    private boolean             manageGroups;

    public boolean isEnable() {
        return enable;
    }

    public boolean isManageGroups() {
        return manageGroups;
    }

    public boolean isManageOperators() {
        return manageOperators;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

    public void setManageGroups(final boolean manageGroups) {
        this.manageGroups = manageGroups;
    }

    public void setManageOperators(final boolean manageOperators) {
        this.manageOperators = manageOperators;
    }

}
