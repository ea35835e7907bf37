/*
 * Detail data for a bulk action. It extends BulkActionData with a progress snapshot, a cancel
 * permission and a list of groups, so it still carries the BulkActionDTO and nature from its
 * parent.
 */
package org.alnovel.model.users.bulkactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Data for viewing the details of a bulk action.
 */
public class BulkActionDetailsData extends BulkActionData {

    private static final long serialVersionUID = 1L;

    /**
     * Holds a BulkActionStatusVO, with progress, user totals and per-status counts, rather than
     * the plain BulkActionStatus enum kept in BulkActionDTO.STATUS.
     */
    public static final BasicProperty<BulkActionStatusVO, BulkActionDetailsData> STATUS = new BasicProperty<BulkActionStatusVO, BulkActionDetailsData>("status",
            BulkActionStatusVO.class, BulkActionDetailsData.class);
    public static final BasicProperty<Boolean, BulkActionDetailsData> CAN_CANCEL = new BasicProperty<Boolean, BulkActionDetailsData>("canCancel", Boolean.class,
            BulkActionDetailsData.class, false);
    public static final ListProperty<BasicGroupVO, BulkActionDetailsData> GROUPS = new ListProperty<BasicGroupVO, BulkActionDetailsData>("groups",
            BasicGroupVO.class, BulkActionDetailsData.class);

    public List<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public BulkActionStatusVO getStatus() {
        return get(STATUS);
    }

    public boolean isCanCancel() {
        return get(CAN_CANCEL);
    }

    public void setCanCancel(final boolean canCancel) {
        set(CAN_CANCEL, canCancel);
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    public void setStatus(final BulkActionStatusVO status) {
        set(STATUS, status);
    }
}
