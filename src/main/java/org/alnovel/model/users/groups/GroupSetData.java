/*
 * Editing data for a group set, adding to BasicGroupData a list of GroupVO entries kept through
 * one descriptor; being typed GroupVO, the list cannot hold other group sets.
 */
package org.alnovel.model.users.groups;

import java.util.List;

import org.alnovel.model.ListProperty;

/**
 * Data for editing a group set.
 */
public class GroupSetData extends BasicGroupData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<GroupVO, GroupSetData> GROUPS = new ListProperty<GroupVO, GroupSetData>("groups", GroupVO.class, GroupSetData.class);

    public List<GroupVO> getGroups() {
        return get(GROUPS);
    }

    public void setGroups(final List<GroupVO> groups) {
        set(GROUPS, groups);
    }
}
