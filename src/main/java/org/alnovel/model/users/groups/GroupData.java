/*
 * Adds one flag, canChangeEnable, to the group editing data, read and written through its
 * descriptor; AdminGroupData and UserGroupData build on it.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;

/**
 * Data for editing a user or administrator group.
 */
public class GroupData extends BasicGroupData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, GroupData> CAN_CHANGE_ENABLE = new BasicProperty<Boolean, GroupData>("canChangeEnable", Boolean.class,
            GroupData.class, false);

    /**
     * Unboxes the stored Boolean, so get must yield a non-null value.
     */
    public boolean isCanChangeEnable() {
        return get(CAN_CHANGE_ENABLE);
    }

    public void setCanChangeEnable(final boolean canChangeEnable) {
        set(CAN_CHANGE_ENABLE, canChangeEnable);
    }
}
