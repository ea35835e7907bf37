/*
 * Editing data for member and broker groups, adding to GroupData the available group sets, a list
 * of user groups, a flag for changing the group set, and a map from Long keys to detailed
 * configurations. All four pass through descriptors and the inherited get and set. Unlike
 * AdminGroupData, it does not override getDto.
 */
package org.alnovel.model.users.groups;

import java.util.List;
import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.MapProperty;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;

/**
 * Data for editing a member or broker group.
 */
public class UserGroupData extends GroupData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<GroupSetVO, UserGroupData> GROUP_SETS = new ListProperty<GroupSetVO, UserGroupData>("groupSets", GroupSetVO.class,
            UserGroupData.class);
    /**
     * Shares the name "userGroups" with AdminGroupData.USER_GROUPS, each descriptor naming its own
     * owner class.
     */
    public static final ListProperty<BasicGroupVO, UserGroupData> USER_GROUPS = new ListProperty<BasicGroupVO, UserGroupData>("userGroups", BasicGroupVO.class,
            UserGroupData.class);
    public static final BasicProperty<Boolean, UserGroupData> CAN_CHANGE_GROUPSET = new BasicProperty<Boolean, UserGroupData>("canChangeGroupset", Boolean.class,
            UserGroupData.class, false);
    /**
     * Keyed by Long with ConfigurationDetailedVO values; the setter replaces the map as a whole,
     * and no per-entry accessor is offered here.
     */
    public static final MapProperty<Long, ConfigurationDetailedVO, UserGroupData> GROUP_SET_CONFIGURATIONS =
            new MapProperty<Long, ConfigurationDetailedVO, UserGroupData>("groupSetConfigurations", Long.class, ConfigurationDetailedVO.class, UserGroupData.class);

    public Map<Long, ConfigurationDetailedVO> getGroupSetConfigurations() {
        return get(GROUP_SET_CONFIGURATIONS);
    }

    public List<GroupSetVO> getGroupSets() {
        return get(GROUP_SETS);
    }

    public List<BasicGroupVO> getUserGroups() {
        return get(USER_GROUPS);
    }

    /**
     * Unboxes a Boolean declared with false as its extra argument, so get must not yield null.
     */
    public boolean isCanChangeGroupset() {
        return get(CAN_CHANGE_GROUPSET);
    }

    public void setCanChangeGroupset(final boolean canChangeGroupset) {
        set(CAN_CHANGE_GROUPSET, canChangeGroupset);
    }

    public void setGroupSetConfigurations(final Map<Long, ConfigurationDetailedVO> groupSetConfigurations) {
        set(GROUP_SET_CONFIGURATIONS, groupSetConfigurations);
    }

    public void setGroupSets(final List<GroupSetVO> groupSets) {
        set(GROUP_SETS, groupSets);
    }

    public void setUserGroups(final List<BasicGroupVO> userGroups) {
        set(USER_GROUPS, userGroups);
    }
}
