/*
 * Adds to the per-type flags of AccessClientTypeData the list of access clients and the user they
 * belong to, so one object answers both what exists and what may be done. The list field holds the
 * same reference that was passed to the setter.
 */
package org.alnovel.model.access.clients;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.users.users.UserVO;

/**
 * Data for listing the access clients of a user.
 */
public class AccessClientsListData extends AccessClientTypeData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<AccessClientVO> accessClients;
    private UserVO user;

    public List<AccessClientVO> getAccessClients() {
        return accessClients;
    }

    public UserVO getUser() {
        return user;
    }

    public void setAccessClients(final List<AccessClientVO> accessClients) {
        this.accessClients = accessClients;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
