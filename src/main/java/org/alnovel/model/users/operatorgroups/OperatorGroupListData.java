/*
 * Carries what a listing of one user's operator groups needs: the owning UserVO, the groups as a
 * List of OperatorGroupVO, and a canManage flag. It extends Bean rather than an entity class, and
 * every accessor forwards to Bean's get and set, keyed by the property constants.
 */
package org.alnovel.model.users.operatorgroups;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * Data for listing the operator groups of a user.
 */
public class OperatorGroupListData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, OperatorGroupListData> USER = new BasicProperty<UserVO, OperatorGroupListData>("user", UserVO.class,
            OperatorGroupListData.class);
    public static final ListProperty<OperatorGroupVO, OperatorGroupListData> GROUPS = new ListProperty<OperatorGroupVO, OperatorGroupListData>("groups",
            OperatorGroupVO.class, OperatorGroupListData.class);
    /**
     * Declared with false as its last argument. isCanManage unboxes the value to a primitive
     * boolean and would throw NullPointerException if given a null.
     */
    public static final BasicProperty<Boolean, OperatorGroupListData> CAN_MANAGE = new BasicProperty<Boolean, OperatorGroupListData>("canManage", Boolean.class,
            OperatorGroupListData.class, false);

    public List<OperatorGroupVO> getGroups() {
        return get(GROUPS);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public boolean isCanManage() {
        return get(CAN_MANAGE);
    }

    public void setCanManage(final boolean canManage) {
        set(CAN_MANAGE, canManage);
    }

    public void setGroups(final List<OperatorGroupVO> groups) {
        set(GROUPS, groups);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
