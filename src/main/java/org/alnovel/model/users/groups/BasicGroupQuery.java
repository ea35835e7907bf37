/*
 * Search criteria for groups and group sets: a name, a set of natures, a group set and a flag for
 * disabled groups. Each is kept through a descriptor and the inherited get and set of
 * QueryParameters. GroupSearchData carries one of these as its query.
 */
package org.alnovel.model.users.groups;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;

/**
 * Query parameters for searching groups and group sets.
 */
public class BasicGroupQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, BasicGroupQuery> NAME = new BasicProperty<String, BasicGroupQuery>("name", String.class, BasicGroupQuery.class);
    /**
     * Held as a Set, so adding the same nature twice keeps a single entry; elements are
     * BasicGroupNature constants.
     */
    public static final SetProperty<BasicGroupNature, BasicGroupQuery> NATURES = new SetProperty<BasicGroupNature, BasicGroupQuery>("natures",
            BasicGroupNature.class, BasicGroupQuery.class);
    /**
     * Typed GroupSetVO, so only group sets, not plain groups, can be given as this criterion.
     */
    public static final BasicProperty<GroupSetVO, BasicGroupQuery> GROUP_SET = new BasicProperty<GroupSetVO, BasicGroupQuery>("groupSet", GroupSetVO.class,
            BasicGroupQuery.class);
    public static final BasicProperty<Boolean, BasicGroupQuery> SHOW_DISABLED = new BasicProperty<Boolean, BasicGroupQuery>("showDisabled", Boolean.class,
            BasicGroupQuery.class, false);

    public GroupSetVO getGroupSet() {
        return get(GROUP_SET);
    }

    public String getName() {
        return get(NAME);
    }

    public Set<BasicGroupNature> getNatures() {
        return get(NATURES);
    }

    /**
     * Unboxes the stored Boolean, which the descriptor declares with false as its extra argument;
     * a null from get would throw NullPointerException here.
     */
    public boolean isShowDisabled() {
        return get(SHOW_DISABLED);
    }

    public void setGroupSet(final GroupSetVO groupSet) {
        set(GROUP_SET, groupSet);
    }

    public void setName(final String name) {
        set(NAME, name);
    }

    public void setNatures(final Set<BasicGroupNature> natures) {
        set(NATURES, natures);
    }

    public void setShowDisabled(final boolean showDisabled) {
        set(SHOW_DISABLED, showDisabled);
    }
}
