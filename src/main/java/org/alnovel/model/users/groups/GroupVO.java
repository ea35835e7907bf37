/*
 * Value object for user and administrator groups, adding an enabled flag to BasicGroupVO;
 * AdminGroupVO and UserGroupVO extend it.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;

/**
 * Value object for a user or administrator group.
 */
public class GroupVO extends BasicGroupVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, GroupVO> ENABLED = new BasicProperty<Boolean, GroupVO>("enabled", Boolean.class, GroupVO.class, false);

    public GroupVO() {
    }

    public GroupVO(final Long id) {
        super(id);
    }

    /**
     * Unboxes the stored Boolean, so get must not yield null.
     */
    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }
}
