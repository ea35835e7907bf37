/*
 * Extends the shared QueryParameters with operator search filters: the user, the broker, member
 * groups, operator groups, user statuses, a creation period and two Boolean switches. Each filter
 * is one Bean property under a static constant, and every accessor reads or writes only that key.
 * The group and status filters are Sets, so repeated entries collapse according to element
 * equality.
 */
package org.alnovel.model.users.operators;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query parameters for searching operators.
 */
public class OperatorQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * USER and BROKER share the UserVO type but are separate keys, so setting one never fills the
     * other.
     */
    public static final BasicProperty<UserVO, OperatorQuery> USER = new BasicProperty<UserVO, OperatorQuery>("user", UserVO.class, OperatorQuery.class);
    public static final BasicProperty<UserVO, OperatorQuery> BROKER = new BasicProperty<UserVO, OperatorQuery>("broker", UserVO.class, OperatorQuery.class);
    /**
     * USER_GROUPS takes BasicGroupVO while OPERATOR_GROUPS takes OperatorGroupVO. The two sets are
     * stored and returned independently.
     */
    public static final SetProperty<BasicGroupVO, OperatorQuery> USER_GROUPS = new SetProperty<BasicGroupVO, OperatorQuery>("userGroups", BasicGroupVO.class,
            OperatorQuery.class);
    public static final SetProperty<UserStatus, OperatorQuery> USER_STATUS = new SetProperty<UserStatus, OperatorQuery>("userStatus", UserStatus.class,
            OperatorQuery.class);
    public static final SetProperty<OperatorGroupVO, OperatorQuery> OPERATOR_GROUPS = new SetProperty<OperatorGroupVO, OperatorQuery>("operatorGroups",
            OperatorGroupVO.class, OperatorQuery.class);
    /**
     * A single DatePeriodDTO object carries the whole creation range. It has no trailing default
     * argument, so getCreated should be treated as possibly null.
     */
    public static final BasicProperty<DatePeriodDTO, OperatorQuery> CREATED = new BasicProperty<DatePeriodDTO, OperatorQuery>("created", DatePeriodDTO.class,
            OperatorQuery.class);
    /**
     * RETURN_USER and IGNORE_PROFILE_FIELDS_IN_LIST carry a trailing false. They are read through
     * primitive boolean getters, which unbox the stored Boolean.
     */
    public static final BasicProperty<Boolean, OperatorQuery> RETURN_USER = new BasicProperty<Boolean, OperatorQuery>("returnUser", Boolean.class,
            OperatorQuery.class, false);
    public static final BasicProperty<Boolean, OperatorQuery> IGNORE_PROFILE_FIELDS_IN_LIST = new BasicProperty<Boolean, OperatorQuery>("ignoreProfileFieldsInList",
            Boolean.class, OperatorQuery.class, false);

    public UserVO getBroker() {
        return get(BROKER);
    }

    public DatePeriodDTO getCreated() {
        return get(CREATED);
    }

    public Set<OperatorGroupVO> getOperatorGroups() {
        return get(OPERATOR_GROUPS);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public Set<BasicGroupVO> getUserGroups() {
        return get(USER_GROUPS);
    }

    public Set<UserStatus> getUserStatus() {
        return get(USER_STATUS);
    }

    public boolean isIgnoreProfileFieldsInList() {
        return get(IGNORE_PROFILE_FIELDS_IN_LIST);
    }

    public boolean isReturnUser() {
        return get(RETURN_USER);
    }

    public void setBroker(final UserVO broker) {
        set(BROKER, broker);
    }

    public void setCreated(final DatePeriodDTO created) {
        set(CREATED, created);
    }

    public void setIgnoreProfileFieldsInList(final boolean ignoreProfileFieldsInList) {
        set(IGNORE_PROFILE_FIELDS_IN_LIST, ignoreProfileFieldsInList);
    }

    public void setOperatorGroups(final Set<OperatorGroupVO> operatorGroups) {
        set(OPERATOR_GROUPS, operatorGroups);
    }

    public void setReturnUser(final boolean returnUser) {
        set(RETURN_USER, returnUser);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }

    public void setUserGroups(final Set<BasicGroupVO> userGroups) {
        set(USER_GROUPS, userGroups);
    }

    public void setUserStatus(final Set<UserStatus> userStatus) {
        set(USER_STATUS, userStatus);
    }
}
