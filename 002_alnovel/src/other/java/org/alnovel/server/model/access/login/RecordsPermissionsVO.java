/*
 * Holds three lists of per-record-type permissions, split into user, userManagement and system
 * scopes. Each list starts null. Setters store the caller's list object itself, not a copy.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;
import java.util.List;

/**
 * Holds data about records permissions
 * 
 */
public class RecordsPermissionsVO implements Serializable {

    private static final long           serialVersionUID = 1L;

    /**
     * A list added to after setUser, setUserManagement or setSystem shows the change through the
     * matching getter, because the same object is shared.
     */
    private List<RecordPermissionsVO> user;
    private List<RecordPermissionsVO> userManagement;
    private List<RecordPermissionsVO> system;

    public List<RecordPermissionsVO> getSystem() {
        return system;
    }

    public List<RecordPermissionsVO> getUser() {
        return user;
    }

    public List<RecordPermissionsVO> getUserManagement() {
        return userManagement;
    }

    public void setSystem(final List<RecordPermissionsVO> system) {
        this.system = system;
    }

    public void setUser(final List<RecordPermissionsVO> user) {
        this.user = user;
    }

    public void setUserManagement(final List<RecordPermissionsVO> userManagement) {
        this.userManagement = userManagement;
    }

}
