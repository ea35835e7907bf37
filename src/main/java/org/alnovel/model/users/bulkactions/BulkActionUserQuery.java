/*
 * Search parameters for the users handled by one bulk action. It filters by the action itself, a
 * single user, a set of groups and a set of per-user statuses, each stored under its own property
 * constant.
 */
package org.alnovel.model.users.bulkactions;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Query parameters for searching the users affected by a bulk action.
 */
public class BulkActionUserQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * The bulk action is given as a BulkActionVO.
     */
    public static final BasicProperty<BulkActionVO, BulkActionUserQuery> BULK_ACTION = new BasicProperty<BulkActionVO, BulkActionUserQuery>("bulkAction",
            BulkActionVO.class, BulkActionUserQuery.class);
    public static final BasicProperty<UserVO, BulkActionUserQuery> USER = new BasicProperty<UserVO, BulkActionUserQuery>("user", UserVO.class, BulkActionUserQuery.class);
    /**
     * GROUPS and STATUSES are Sets, so each group or status appears at most once, and several can
     * be given in one query.
     */
    public static final SetProperty<BasicGroupVO, BulkActionUserQuery> GROUPS = new SetProperty<BasicGroupVO, BulkActionUserQuery>("groups", BasicGroupVO.class,
            BulkActionUserQuery.class);
    public static final SetProperty<BulkActionUserStatus, BulkActionUserQuery> STATUSES = new SetProperty<BulkActionUserStatus, BulkActionUserQuery>("statuses",
            BulkActionUserStatus.class, BulkActionUserQuery.class);

    public BulkActionVO getBulkAction() {
        return get(BULK_ACTION);
    }

    public Set<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public Set<BulkActionUserStatus> getStatuses() {
        return get(STATUSES);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setBulkAction(final BulkActionVO bulkAction) {
        set(BULK_ACTION, bulkAction);
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    public void setStatuses(final Set<BulkActionUserStatus> statuses) {
        set(STATUSES, statuses);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
