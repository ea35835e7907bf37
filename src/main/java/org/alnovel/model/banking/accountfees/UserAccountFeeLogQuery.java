/*
 * Filters the per-user entries of an account fee log by the log's id, a set of groups, a set of
 * UserAccountFeeStatus values and a single user. It extends QueryParameters and keeps each value
 * through the inherited get and set via the static descriptors.
 */
package org.alnovel.model.banking.accountfees;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Query parameters for searching user account fee log.
 */
public class UserAccountFeeLogQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * Names the log by its Long id, whereas AccountFeeLogQuery names the fee by an AccountFeeVO.
     */
    public static final BasicProperty<Long, UserAccountFeeLogQuery> ACCOUNT_FEE_LOG_ID = new BasicProperty<Long, UserAccountFeeLogQuery>("accountFeeLogId", Long.class, UserAccountFeeLogQuery.class);
    /**
     * A SetProperty, so groups and statuses arrive as Sets and duplicate entries collapse under
     * the Set's equality.
     */
    public static final SetProperty<BasicGroupVO, UserAccountFeeLogQuery> GROUPS = new SetProperty<BasicGroupVO, UserAccountFeeLogQuery>("groups", BasicGroupVO.class, UserAccountFeeLogQuery.class);
    /**
     * Statuses may be combined, for example a set of FAILED and SKIPPED, drawn from PENDING,
     * CHARGED, FAILED and SKIPPED.
     */
    public static final SetProperty<UserAccountFeeStatus, UserAccountFeeLogQuery> STATUSES = new SetProperty<UserAccountFeeStatus, UserAccountFeeLogQuery>("statuses", UserAccountFeeStatus.class, UserAccountFeeLogQuery.class);
    public static final BasicProperty<UserVO, UserAccountFeeLogQuery> USER = new BasicProperty<UserVO, UserAccountFeeLogQuery>("user", UserVO.class, UserAccountFeeLogQuery.class);

    public Long getAccountFeeLogId() {
        return get(ACCOUNT_FEE_LOG_ID);
    }

    public void setAccountFeeLogId(final Long accountFeeLogId) {
        set(ACCOUNT_FEE_LOG_ID, accountFeeLogId);
    }

    public Set<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    public Set<UserAccountFeeStatus> getStatuses() {
        return get(STATUSES);
    }

    public void setStatuses(final Set<UserAccountFeeStatus> statuses) {
        set(STATUSES, statuses);
    }

    /**
     * Holds a single UserVO, independent of the group set.
     */
    public UserVO getUser() {
        return get(USER);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
