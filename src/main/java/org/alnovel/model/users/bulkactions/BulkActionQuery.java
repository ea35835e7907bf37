/*
 * Search parameters for bulk actions. It adds two filters to QueryParameters: the user who ran the
 * action and a DatePeriodDTO over creation dates.
 */
package org.alnovel.model.users.bulkactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query parameters for searching bulk actions.
 */
public class BulkActionQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * Filters by a UserVO, while BulkActionDTO.BY stores a BasicUserVO.
     */
    public static final BasicProperty<UserVO, BulkActionQuery> BY = new BasicProperty<UserVO, BulkActionQuery>("by", UserVO.class, BulkActionQuery.class);
    public static final BasicProperty<DatePeriodDTO, BulkActionQuery> CREATED = new BasicProperty<DatePeriodDTO, BulkActionQuery>("created", DatePeriodDTO.class,
            BulkActionQuery.class);

    public UserVO getBy() {
        return get(BY);
    }

    public DatePeriodDTO getCreated() {
        return get(CREATED);
    }

    public void setBy(final UserVO by) {
        set(BY, by);
    }

    public void setCreated(final DatePeriodDTO created) {
        set(CREATED, created);
    }
}
