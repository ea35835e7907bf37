/*
 * Lists the groups offered for a group-change bulk action. They are held through the GROUPS list
 * property of the inherited property store.
 */
package org.alnovel.model.users.bulkactions;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Data for running a bulk action which moves users to another group.
 */
public class ChangeGroupBulkActionData extends BulkActionData {

    private static final long serialVersionUID = 1L;

    /**
     * Has the same element type as the single newGroup property of ChangeGroupBulkActionDTO.
     */
    public static final ListProperty<BasicGroupVO, ChangeGroupBulkActionData> GROUPS = new ListProperty<BasicGroupVO, ChangeGroupBulkActionData>("groups",
            BasicGroupVO.class, ChangeGroupBulkActionData.class);

    public List<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }
}
