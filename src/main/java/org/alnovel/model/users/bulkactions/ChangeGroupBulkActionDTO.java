/*
 * Carries the target group of a bulk action that moves users. It adds this group, stored through
 * the NEW_GROUP descriptor, to the shared BulkActionDTO properties.
 */
package org.alnovel.model.users.bulkactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * A bulk action which moves users to another group.
 */
public class ChangeGroupBulkActionDTO extends BulkActionDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Holds a single BasicGroupVO, the destination of the move.
     */
    public static final BasicProperty<BasicGroupVO, ChangeGroupBulkActionDTO> NEW_GROUP = new BasicProperty<BasicGroupVO, ChangeGroupBulkActionDTO>("newGroup",
            BasicGroupVO.class, ChangeGroupBulkActionDTO.class);

    public BasicGroupVO getNewGroup() {
        return get(NEW_GROUP);
    }

    public void setNewGroup(final BasicGroupVO newGroup) {
        set(NEW_GROUP, newGroup);
    }
}
