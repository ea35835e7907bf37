/*
 * Serializable pair of lists, user and system. Both start null, and the stored lists are returned
 * as they are.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;
import java.util.List;

/**
 * System and user records permissions
 *
 */
public class RecordsPermissionsVO implements Serializable {
    private static final long         serialVersionUID = 1L;
    /**
     * java.util.List is not itself Serializable, so the assigned list must be an implementation
     * that is, such as ArrayList.
     */
    private List<RecordPermissionsVO> user;
    private List<RecordPermissionsVO> system;

    public List<RecordPermissionsVO> getSystem() {
        return system;
    }

    public List<RecordPermissionsVO> getUser() {
        return user;
    }

    public void setSystem(final List<RecordPermissionsVO> system) {
        this.system = system;
    }

    public void setUser(final List<RecordPermissionsVO> user) {
        this.user = user;
    }

}
