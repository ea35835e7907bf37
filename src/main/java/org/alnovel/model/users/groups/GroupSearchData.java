/*
 * Bundles a group search: the query criteria, a list of group sets, and two flags for creating and
 * removing groups. Each value passes through a descriptor and the inherited get and set. The query
 * is a BasicGroupQuery, whose own fields hold the criteria.
 */
package org.alnovel.model.users.groups;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * Data for searching groups.
 */
public class GroupSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicGroupQuery, GroupSearchData> QUERY = new BasicProperty<BasicGroupQuery, GroupSearchData>("query", BasicGroupQuery.class,
            GroupSearchData.class);
    /**
     * Holds GroupSetVO entries, the same type BasicGroupQuery.setGroupSet accepts, so an entry can
     * be put into the query unchanged.
     */
    public static final ListProperty<GroupSetVO, GroupSearchData> GROUP_SETS = new ListProperty<GroupSetVO, GroupSearchData>("groupSets", GroupSetVO.class,
            GroupSearchData.class);
    public static final BasicProperty<Boolean, GroupSearchData> CAN_CREATE_NEW = new BasicProperty<Boolean, GroupSearchData>("canCreateNew", Boolean.class,
            GroupSearchData.class, false);
    public static final BasicProperty<Boolean, GroupSearchData> CAN_REMOVE = new BasicProperty<Boolean, GroupSearchData>("canRemove", Boolean.class,
            GroupSearchData.class, false);

    public List<GroupSetVO> getGroupSets() {
        return get(GROUP_SETS);
    }

    public BasicGroupQuery getQuery() {
        return get(QUERY);
    }

    /**
     * Both flag getters unbox a Boolean declared with false as its extra argument, so get must not
     * yield null for either.
     */
    public boolean isCanCreateNew() {
        return get(CAN_CREATE_NEW);
    }

    public boolean isCanRemove() {
        return get(CAN_REMOVE);
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        set(CAN_CREATE_NEW, canCreateNew);
    }

    public void setCanRemove(final boolean canRemove) {
        set(CAN_REMOVE, canRemove);
    }

    public void setGroupSets(final List<GroupSetVO> groupSets) {
        set(GROUP_SETS, groupSets);
    }

    public void setQuery(final BasicGroupQuery query) {
        set(QUERY, query);
    }
}
