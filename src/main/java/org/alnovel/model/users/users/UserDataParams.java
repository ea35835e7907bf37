/*
 * Carries a group, an as-member flag and an external payment id, each stored as a named property
 * and read and written through the inherited get and set.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.groups.GroupVO;

/**
 * Parameters used to get the data for registering or editing a user.
 */
public class UserDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<GroupVO, UserDataParams> GROUP = new BasicProperty<GroupVO, UserDataParams>("group", GroupVO.class, UserDataParams.class);
    /**
     * Built with an extra argument of false; isAsMember unboxes the stored Boolean, so a null from
     * get would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, UserDataParams> AS_MEMBER = new BasicProperty<Boolean, UserDataParams>("asMember", Boolean.class,
            UserDataParams.class, false);
    /**
     * Kept as a boxed Long in both getter and setter, so reading it never unboxes.
     */
    public static final BasicProperty<Long, UserDataParams> EXTERNAL_PAYMENT_ID = new BasicProperty<Long, UserDataParams>("externalPaymentId", Long.class,
            UserDataParams.class);

    public Long getExternalPaymentId() {
        return get(EXTERNAL_PAYMENT_ID);
    }

    public GroupVO getGroup() {
        return get(GROUP);
    }

    public boolean isAsMember() {
        return get(AS_MEMBER);
    }

    public void setAsMember(final boolean asMember) {
        set(AS_MEMBER, asMember);
    }

    public void setExternalPaymentId(final Long externalPaymentId) {
        set(EXTERNAL_PAYMENT_ID, externalPaymentId);
    }

    public void setGroup(final GroupVO group) {
        set(GROUP, group);
    }
}
