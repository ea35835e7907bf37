/*
 * Splits custom operation permissions into a user list and a system list of
 * OperationPermissionsVO. Both lists start null.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;
import java.util.List;

/**
 * Holds data about Custom operations permissions
 * 
 */
public class OperationsPermissionsVO implements Serializable {

    private static final long        serialVersionUID = 1L;

    /**
     * Setters keep the given list objects, so the caller and this bean share them.
     */
    private List<OperationPermissionsVO> user;
    private List<OperationPermissionsVO> system;

    public List<OperationPermissionsVO> getSystem() {
        return system;
    }

    public List<OperationPermissionsVO> getUser() {
        return user;
    }

    public void setSystem(final List<OperationPermissionsVO> system) {
        this.system = system;
    }

    public void setUser(final List<OperationPermissionsVO> user) {
        this.user = user;
    }

}
