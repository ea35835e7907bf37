/*
 * Adds an administrator type, GLOBAL or NETWORK, to the shared group value object, stored through
 * the ADMIN_TYPE descriptor, which has no extra constructor argument.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;

/**
 * Value object for an administrator group.
 */
public class AdminGroupVO extends GroupVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AdminGroupType, AdminGroupVO> ADMIN_TYPE = new BasicProperty<AdminGroupType, AdminGroupVO>("adminType", AdminGroupType.class,
            AdminGroupVO.class);

    public AdminGroupVO() {
    }

    /**
     * Passes the id to the superclass constructor; the no-argument form leaves it unset.
     */
    public AdminGroupVO(final Long id) {
        super(id);
    }

    public AdminGroupType getAdminType() {
        return get(ADMIN_TYPE);
    }

    public void setAdminType(final AdminGroupType adminType) {
        set(ADMIN_TYPE, adminType);
    }
}
