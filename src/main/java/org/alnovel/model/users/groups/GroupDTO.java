/*
 * Abstract layer between BasicGroupDTO and UserGroupDTO, adding an enabled flag and the status
 * given to users, both through descriptors and the inherited get and set.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserStatus;

/**
 * Holds the fields common to user and administrator groups.
 */
public abstract class GroupDTO extends BasicGroupDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the name "enabled" as GroupVO.ENABLED does, each with its own owner class.
     */
    public static final BasicProperty<Boolean, GroupDTO> ENABLED = new BasicProperty<Boolean, GroupDTO>("enabled", Boolean.class, GroupDTO.class, false);
    public static final BasicProperty<UserStatus, GroupDTO> INITIAL_USER_STATUS = new BasicProperty<UserStatus, GroupDTO>("initialUserStatus", UserStatus.class,
            GroupDTO.class);

    public UserStatus getInitialUserStatus() {
        return get(INITIAL_USER_STATUS);
    }

    /**
     * Returns a primitive by unboxing, so a null from get for ENABLED would throw
     * NullPointerException.
     */
    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setInitialUserStatus(final UserStatus initialUserStatus) {
        set(INITIAL_USER_STATUS, initialUserStatus);
    }
}
