/*
 * Extends RecordQuery with filters tied to users: one user, sets of brokers, groups and profile
 * field values, a shared-record-field flag and a set of shared record types. Each accessor reads
 * or writes through one static property constant, so a getter and its setter always use the same
 * key. The collection filters are Sets, so each holds an element at most once.
 */
package org.alnovel.model.users.records;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Query parameters for searching records of users.
 */
public class UserRecordQuery extends RecordQuery {

    private static final long serialVersionUID = 1L;

    /**
     * A single UserVO, unlike the set-valued filters below it.
     */
    public static final BasicProperty<UserVO, UserRecordQuery> USER = new BasicProperty<UserVO, UserRecordQuery>("user", UserVO.class, UserRecordQuery.class);
    public static final SetProperty<UserVO, UserRecordQuery> BROKERS = new SetProperty<UserVO, UserRecordQuery>("brokers", UserVO.class, UserRecordQuery.class);
    public static final SetProperty<BasicGroupVO, UserRecordQuery> GROUPS = new SetProperty<BasicGroupVO, UserRecordQuery>("groups", BasicGroupVO.class,
            UserRecordQuery.class);
    /**
     * Values to match on user profile fields, kept as BaseValueForSearchDTO entries in a Set.
     */
    public static final SetProperty<BaseValueForSearchDTO, UserRecordQuery> USER_PROFILE_FIELDS = new SetProperty<BaseValueForSearchDTO, UserRecordQuery>("userProfileFields",
            BaseValueForSearchDTO.class, UserRecordQuery.class);
    /**
     * Unlike the set properties, this one is built with an extra false argument, and it is read
     * back through a primitive getter.
     */
    public static final BasicProperty<Boolean, UserRecordQuery> SHARED_RECORD_FIELD_SEARCH = new BasicProperty<Boolean, UserRecordQuery>("sharedRecordFieldSearch",
            Boolean.class, UserRecordQuery.class, false);
    public static final SetProperty<RecordTypeVO, UserRecordQuery> SHARED_RECORD_TYPES = new SetProperty<RecordTypeVO, UserRecordQuery>("sharedRecordTypes",
            RecordTypeVO.class, UserRecordQuery.class);

    public Set<UserVO> getBrokers() {
        return get(BROKERS);
    }

    public Set<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public Set<RecordTypeVO> getSharedRecordTypes() {
        return get(SHARED_RECORD_TYPES);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public Set<BaseValueForSearchDTO> getUserProfileFields() {
        return get(USER_PROFILE_FIELDS);
    }

    /**
     * The Boolean from get is unboxed to a primitive here, so a null stored value would throw
     * NullPointerException.
     */
    public boolean isSharedRecordFieldSearch() {
        return get(SHARED_RECORD_FIELD_SEARCH);
    }

    public void setBrokers(final Set<UserVO> brokers) {
        set(BROKERS, brokers);
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    /**
     * The primitive argument is autoboxed before it is stored, so null can never be set through
     * this method.
     */
    public void setSharedRecordFieldSearch(final boolean sharedRecordFieldSearch) {
        set(SHARED_RECORD_FIELD_SEARCH, sharedRecordFieldSearch);
    }

    public void setSharedRecordTypes(final Set<RecordTypeVO> sharedRecordTypes) {
        set(SHARED_RECORD_TYPES, sharedRecordTypes);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }

    public void setUserProfileFields(final Set<BaseValueForSearchDTO> userProfileFields) {
        set(USER_PROFILE_FIELDS, userProfileFields);
    }
}
