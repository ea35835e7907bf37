/*
 * Gathers what a user search needs on top of the shared search data: the UserQuery with the search
 * parameters, the profile fields shown in the result list, the statuses, the initial groups,
 * whether a new user may be created, and the result type. Each value is stored in the inherited
 * Bean under its property constant and accessed through the matching getter and setter.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Data for searching users.
 */
public class UserSearchData extends AbstractUserSearchData {

    private static final long serialVersionUID = 1L;

    /**
     * Holds a whole UserQuery as one value, so sort order, broker exclusion and the query flags
     * travel inside it rather than as separate properties here.
     */
    public static final BasicProperty<UserQuery, UserSearchData> QUERY = new BasicProperty<UserQuery, UserSearchData>("query", UserQuery.class, UserSearchData.class);
    /**
     * The three list properties in this class are read back as a java.util.List through their
     * getters.
     */
    public static final ListProperty<ProfileField, UserSearchData> PROFILE_FIELDS_IN_LIST = new ListProperty<ProfileField, UserSearchData>("profileFieldsInList",
            ProfileField.class, UserSearchData.class);
    public static final ListProperty<UserStatus, UserSearchData> STATUSES = new ListProperty<UserStatus, UserSearchData>("statuses", UserStatus.class,
            UserSearchData.class);
    public static final ListProperty<BasicGroupVO, UserSearchData> INITIAL_GROUPS = new ListProperty<BasicGroupVO, UserSearchData>("initialGroups",
            BasicGroupVO.class, UserSearchData.class);
    /**
     * The only Boolean in this class gets an extra false argument. isCanCreateNew unboxes the
     * stored value, so it relies on get returning non-null.
     */
    public static final BasicProperty<Boolean, UserSearchData> CAN_CREATE_NEW = new BasicProperty<Boolean, UserSearchData>("canCreateNew", Boolean.class,
            UserSearchData.class, false);
    public static final BasicProperty<ResultType, UserSearchData> RESULT_TYPE = new BasicProperty<ResultType, UserSearchData>("resultType", ResultType.class,
            UserSearchData.class);

    public List<BasicGroupVO> getInitialGroups() {
        return get(INITIAL_GROUPS);
    }

    public List<ProfileField> getProfileFieldsInList() {
        return get(PROFILE_FIELDS_IN_LIST);
    }

    public UserQuery getQuery() {
        return get(QUERY);
    }

    public ResultType getResultType() {
        return get(RESULT_TYPE);
    }

    public List<UserStatus> getStatuses() {
        return get(STATUSES);
    }

    public boolean isCanCreateNew() {
        return get(CAN_CREATE_NEW);
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        set(CAN_CREATE_NEW, canCreateNew);
    }

    public void setInitialGroups(final List<BasicGroupVO> initialGroups) {
        set(INITIAL_GROUPS, initialGroups);
    }

    public void setProfileFieldsInList(final List<ProfileField> profileFieldsInList) {
        set(PROFILE_FIELDS_IN_LIST, profileFieldsInList);
    }

    public void setQuery(final UserQuery query) {
        set(QUERY, query);
    }

    public void setResultType(final ResultType resultType) {
        set(RESULT_TYPE, resultType);
    }

    public void setStatuses(final List<UserStatus> statuses) {
        set(STATUSES, statuses);
    }
}
