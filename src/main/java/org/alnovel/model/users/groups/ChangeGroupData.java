/*
 * Gathers the data for a user's group change: the user, the current group, the groups the user may
 * move to, the past group changes and a removed flag. Each is kept through a descriptor and the
 * inherited get and set. Its user field has the same UserVO type as ChangeGroupDTO's user.
 */
package org.alnovel.model.users.groups;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * Data for moving a user to another group.
 */
public class ChangeGroupData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, ChangeGroupData> USER = new BasicProperty<UserVO, ChangeGroupData>("user", UserVO.class, ChangeGroupData.class);
    public static final BasicProperty<GroupVO, ChangeGroupData> CURRENT_GROUP = new BasicProperty<GroupVO, ChangeGroupData>("currentGroup", GroupVO.class,
            ChangeGroupData.class);
    /**
     * Typed BasicGroupVO, wider than the GroupVO that ChangeGroupDTO.setGroup accepts, so an entry
     * taken from here must be a GroupVO instance, or be turned into one, before it can be set as
     * the target.
     */
    public static final ListProperty<BasicGroupVO, ChangeGroupData> POSSIBLE_NEW_GROUPS = new ListProperty<BasicGroupVO, ChangeGroupData>("possibleNewGroups",
            BasicGroupVO.class, ChangeGroupData.class);
    /**
     * Each entry is a UserGroupLogVO with its group, author, start and end dates and comment.
     */
    public static final ListProperty<UserGroupLogVO, ChangeGroupData> LOGS = new ListProperty<UserGroupLogVO, ChangeGroupData>("logs", UserGroupLogVO.class,
            ChangeGroupData.class);
    public static final BasicProperty<Boolean, ChangeGroupData> REMOVED = new BasicProperty<Boolean, ChangeGroupData>("removed", Boolean.class,
            ChangeGroupData.class, false);

    public GroupVO getCurrentGroup() {
        return get(CURRENT_GROUP);
    }

    public List<UserGroupLogVO> getLogs() {
        return get(LOGS);
    }

    public List<BasicGroupVO> getPossibleNewGroups() {
        return get(POSSIBLE_NEW_GROUPS);
    }

    public UserVO getUser() {
        return get(USER);
    }

    /**
     * Unboxes the stored Boolean, declared with false as its extra argument, so get must not yield
     * null here.
     */
    public boolean isRemoved() {
        return get(REMOVED);
    }

    public void setCurrentGroup(final GroupVO currentGroup) {
        set(CURRENT_GROUP, currentGroup);
    }

    public void setLogs(final List<UserGroupLogVO> logs) {
        set(LOGS, logs);
    }

    public void setPossibleNewGroups(final List<BasicGroupVO> possibleNewGroups) {
        set(POSSIBLE_NEW_GROUPS, possibleNewGroups);
    }

    /**
     * Boxes the primitive before storing, so a value written through this setter is never null.
     */
    public void setRemoved(final boolean removed) {
        set(REMOVED, removed);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
