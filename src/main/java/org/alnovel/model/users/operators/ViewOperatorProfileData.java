/*
 * Gathers the data for viewing an operator's profile, beyond the shared AbstractViewProfileData.
 * This covers the owning user, operator group, status, two Boolean flags, the operator's
 * activities and the allowed actions. Actions and activities are nested beans of their own types,
 * so a caller reaches their contents through getActions() and getActivities(). Each value is a
 * Bean property under a static key, and every accessor touches only its key.
 */
package org.alnovel.model.users.operators;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.users.AbstractViewProfileData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;

/**
 * Data for viewing the profile of an operator.
 */
public class ViewOperatorProfileData extends AbstractViewProfileData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, ViewOperatorProfileData> USER = new BasicProperty<UserVO, ViewOperatorProfileData>("user", UserVO.class,
            ViewOperatorProfileData.class);
    public static final BasicProperty<OperatorGroupVO, ViewOperatorProfileData> GROUP = new BasicProperty<OperatorGroupVO, ViewOperatorProfileData>("group",
            OperatorGroupVO.class, ViewOperatorProfileData.class);
    /**
     * A single UserStatus. The list of possible new statuses is held separately, in the nested
     * actions object under POSSIBLE_NEW_STATUSES.
     */
    public static final BasicProperty<UserStatus, ViewOperatorProfileData> STATUS = new BasicProperty<UserStatus, ViewOperatorProfileData>("status",
            UserStatus.class, ViewOperatorProfileData.class);
    /**
     * OWN_OPERATOR and CAN_MANAGE carry a trailing false. They are read through primitive boolean
     * getters, which unbox the stored Boolean.
     */
    public static final BasicProperty<Boolean, ViewOperatorProfileData> OWN_OPERATOR = new BasicProperty<Boolean, ViewOperatorProfileData>("ownOperator",
            Boolean.class, ViewOperatorProfileData.class, false);
    public static final BasicProperty<Boolean, ViewOperatorProfileData> CAN_MANAGE = new BasicProperty<Boolean, ViewOperatorProfileData>("canManage", Boolean.class,
            ViewOperatorProfileData.class, false);
    /**
     * OperatorActivitiesData is used without an import, so it belongs to this same package.
     */
    public static final BasicProperty<OperatorActivitiesData, ViewOperatorProfileData> ACTIVITIES =
            new BasicProperty<OperatorActivitiesData, ViewOperatorProfileData>("activities", OperatorActivitiesData.class, ViewOperatorProfileData.class);
    /**
     * Holds an OperatorProfileActionsData whose flags and status list are read through
     * getActions(). This class copies none of them out.
     */
    public static final BasicProperty<OperatorProfileActionsData, ViewOperatorProfileData> ACTIONS =
            new BasicProperty<OperatorProfileActionsData, ViewOperatorProfileData>("actions", OperatorProfileActionsData.class, ViewOperatorProfileData.class);

    public OperatorProfileActionsData getActions() {
        return get(ACTIONS);
    }

    public OperatorActivitiesData getActivities() {
        return get(ACTIVITIES);
    }

    public OperatorGroupVO getGroup() {
        return get(GROUP);
    }

    public UserStatus getStatus() {
        return get(STATUS);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public boolean isCanManage() {
        return get(CAN_MANAGE);
    }

    public boolean isOwnOperator() {
        return get(OWN_OPERATOR);
    }

    public void setActions(final OperatorProfileActionsData actions) {
        set(ACTIONS, actions);
    }

    public void setActivities(final OperatorActivitiesData activities) {
        set(ACTIVITIES, activities);
    }

    public void setCanManage(final boolean canManage) {
        set(CAN_MANAGE, canManage);
    }

    public void setGroup(final OperatorGroupVO group) {
        set(GROUP, group);
    }

    public void setOwnOperator(final boolean ownOperator) {
        set(OWN_OPERATOR, ownOperator);
    }

    public void setStatus(final UserStatus status) {
        set(STATUS, status);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
