/*
 * Holds a bulk action: the UserQuery selecting the users it runs over, its BulkActionStatus,
 * creation and finish dates, and the user who started it. AdjustAccountsBulkActionDTO extends it
 * with no properties of its own, so that subclass differs only by type. Every field is a
 * BasicProperty constant accessed through the inherited get and set.
 */
package org.alnovel.model.users.bulkactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.utils.DateTime;

/**
 * Holds the fields of a bulk action, which runs over the users matching a query.
 */
public class BulkActionDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserQuery, BulkActionDTO> QUERY = new BasicProperty<UserQuery, BulkActionDTO>("query", UserQuery.class, BulkActionDTO.class);
    /**
     * STATUS holds one of RUNNING, FINISHED or CANCELED.
     */
    public static final BasicProperty<BulkActionStatus, BulkActionDTO> STATUS = new BasicProperty<BulkActionStatus, BulkActionDTO>("status", BulkActionStatus.class,
            BulkActionDTO.class);
    public static final BasicProperty<DateTime, BulkActionDTO> CREATION_DATE = new BasicProperty<DateTime, BulkActionDTO>("creationDate", DateTime.class,
            BulkActionDTO.class);
    /**
     * No extra argument, so getFinishDate returns whatever DateTime is stored, without unboxing or
     * substitution.
     */
    public static final BasicProperty<DateTime, BulkActionDTO> FINISH_DATE = new BasicProperty<DateTime, BulkActionDTO>("finishDate", DateTime.class,
            BulkActionDTO.class);
    /**
     * BY is typed as BasicUserVO, whereas BulkActionQuery filters by a UserVO.
     */
    public static final BasicProperty<BasicUserVO, BulkActionDTO> BY = new BasicProperty<BasicUserVO, BulkActionDTO>("by", BasicUserVO.class, BulkActionDTO.class);

    public BasicUserVO getBy() {
        return get(BY);
    }

    public DateTime getCreationDate() {
        return get(CREATION_DATE);
    }

    public DateTime getFinishDate() {
        return get(FINISH_DATE);
    }

    public UserQuery getQuery() {
        return get(QUERY);
    }

    public BulkActionStatus getStatus() {
        return get(STATUS);
    }

    public void setBy(final BasicUserVO by) {
        set(BY, by);
    }

    public void setCreationDate(final DateTime creationDate) {
        set(CREATION_DATE, creationDate);
    }

    public void setFinishDate(final DateTime finishDate) {
        set(FINISH_DATE, finishDate);
    }

    public void setQuery(final UserQuery query) {
        set(QUERY, query);
    }

    public void setStatus(final BulkActionStatus status) {
        set(STATUS, status);
    }
}
