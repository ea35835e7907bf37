/*
 * Abstract DTO shared by member and broker groups, adding to GroupDTO the group set, whether
 * configuration is inherited, a display name and description for the initial group, and an
 * automatic move rule. All values pass through descriptors and the inherited get and set.
 * BrokerGroupDTO and MemberGroupDTO extend it without adding members.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * Holds the fields common to member and broker groups.
 */
public abstract class UserGroupDTO extends GroupDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Typed BasicGroupVO, so it accepts a GroupSetVO but also any other BasicGroupVO, unlike
     * UserGroupVO.GROUP_SET, which is typed GroupSetVO.
     */
    public static final BasicProperty<BasicGroupVO, UserGroupDTO> GROUP_SET = new BasicProperty<BasicGroupVO, UserGroupDTO>("groupSet", BasicGroupVO.class,
            UserGroupDTO.class);
    /**
     * Declared with false as an extra argument, like the other Boolean descriptors here; its
     * getter unboxes, so get must not yield null.
     */
    public static final BasicProperty<Boolean, UserGroupDTO> INHERITS_CONFIGURATION = new BasicProperty<Boolean, UserGroupDTO>("inheritsConfiguration",
            Boolean.class, UserGroupDTO.class, false);
    /**
     * The display name and the description are separate strings, each written by its own setter.
     */
    public static final BasicProperty<String, UserGroupDTO> INITIAL_GROUP_DISPLAY_NAME = new BasicProperty<String, UserGroupDTO>("initialGroupDisplayName",
            String.class, UserGroupDTO.class);
    public static final BasicProperty<String, UserGroupDTO> INITIAL_GROUP_DESCRIPTION = new BasicProperty<String, UserGroupDTO>("initialGroupDescription",
            String.class, UserGroupDTO.class);
    /**
     * This flag, the period and the target group form the move rule as three separate fields, each
     * written by its own setter; this class does not check them against one another.
     */
    public static final BasicProperty<Boolean, UserGroupDTO> MOVE_USERS_AUTOMATICALLY = new BasicProperty<Boolean, UserGroupDTO>("moveUsersAutomatically",
            Boolean.class, UserGroupDTO.class, false);
    /**
     * The waiting period reuses TimeIntervalDTO rather than a plain number.
     */
    public static final BasicProperty<TimeIntervalDTO, UserGroupDTO> MOVE_USERS_AFTER_PERIOD = new BasicProperty<TimeIntervalDTO, UserGroupDTO>("moveUsersAfterPeriod",
            TimeIntervalDTO.class, UserGroupDTO.class);
    /**
     * Typed GroupVO, so a group set cannot be the destination of the automatic move.
     */
    public static final BasicProperty<GroupVO, UserGroupDTO> MOVE_USERS_TO_GROUP = new BasicProperty<GroupVO, UserGroupDTO>("moveUsersToGroup", GroupVO.class,
            UserGroupDTO.class);

    public BasicGroupVO getGroupSet() {
        return get(GROUP_SET);
    }

    public String getInitialGroupDescription() {
        return get(INITIAL_GROUP_DESCRIPTION);
    }

    public String getInitialGroupDisplayName() {
        return get(INITIAL_GROUP_DISPLAY_NAME);
    }

    public TimeIntervalDTO getMoveUsersAfterPeriod() {
        return get(MOVE_USERS_AFTER_PERIOD);
    }

    public GroupVO getMoveUsersToGroup() {
        return get(MOVE_USERS_TO_GROUP);
    }

    public boolean isInheritsConfiguration() {
        return get(INHERITS_CONFIGURATION);
    }

    public boolean isMoveUsersAutomatically() {
        return get(MOVE_USERS_AUTOMATICALLY);
    }

    public void setGroupSet(final BasicGroupVO groupSet) {
        set(GROUP_SET, groupSet);
    }

    public void setInheritsConfiguration(final boolean inheritsConfiguration) {
        set(INHERITS_CONFIGURATION, inheritsConfiguration);
    }

    public void setInitialGroupDescription(final String initialGroupDescription) {
        set(INITIAL_GROUP_DESCRIPTION, initialGroupDescription);
    }

    public void setInitialGroupDisplayName(final String initialGroupDisplayName) {
        set(INITIAL_GROUP_DISPLAY_NAME, initialGroupDisplayName);
    }

    public void setMoveUsersAfterPeriod(final TimeIntervalDTO moveUsersAfterPeriod) {
        set(MOVE_USERS_AFTER_PERIOD, moveUsersAfterPeriod);
    }

    public void setMoveUsersAutomatically(final boolean moveUsersAutomatically) {
        set(MOVE_USERS_AUTOMATICALLY, moveUsersAutomatically);
    }

    public void setMoveUsersToGroup(final GroupVO moveUsersToGroup) {
        set(MOVE_USERS_TO_GROUP, moveUsersToGroup);
    }
}
