/*
 * Bundles the data for searching operators: the user whose operators are searched, an
 * OperatorQuery, and the operator and member groups available. It also carries the profile fields
 * to show in the result list, an account number mask, an example mobile number, and flags for a
 * removed user and for creating new operators. It implements DataWithBasicProfileFields, so shared
 * code can reach it through that interface. Each value is a Bean property under a static key, and
 * every accessor reads or writes that key alone.
 */
package org.alnovel.model.users.operators;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.users.DataWithBasicProfileFields;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserVO;

/**
 * Data for searching operators.
 */
public class OperatorsSearchData extends Bean implements DataWithBasicProfileFields {

    private static final long serialVersionUID = 1L;

    /**
     * The mask is stored as a String exactly as given, and this class neither applies nor
     * validates it.
     */
    public static final BasicProperty<String, OperatorsSearchData> ACCOUNT_NUMBER_MASK = new BasicProperty<String, OperatorsSearchData>("accountNumberMask",
            String.class, OperatorsSearchData.class);
    /**
     * An example mobile number kept as a String, with no parsing here.
     */
    public static final BasicProperty<String, OperatorsSearchData> MOBILE_PHONE_EXAMPLE = new BasicProperty<String, OperatorsSearchData>("mobilePhoneExample",
            String.class, OperatorsSearchData.class);
    /**
     * A separate key from the USER key inside the nested OperatorQuery, so setting one does not
     * update the other.
     */
    public static final BasicProperty<UserVO, OperatorsSearchData> USER = new BasicProperty<UserVO, OperatorsSearchData>("user", UserVO.class, OperatorsSearchData.class);
    /**
     * Nests a whole OperatorQuery, so its filters are reached through getQuery() followed by that
     * object's own getters.
     */
    public static final BasicProperty<OperatorQuery, OperatorsSearchData> QUERY = new BasicProperty<OperatorQuery, OperatorsSearchData>("query", OperatorQuery.class,
            OperatorsSearchData.class);
    /**
     * OPERATOR_GROUPS and USER_GROUPS are Lists here, whereas OperatorQuery keeps the same element
     * types in Sets. Moving values between them drops duplicates and may lose order.
     */
    public static final ListProperty<OperatorGroupVO, OperatorsSearchData> OPERATOR_GROUPS = new ListProperty<OperatorGroupVO, OperatorsSearchData>("operatorGroups",
            OperatorGroupVO.class, OperatorsSearchData.class);
    public static final ListProperty<BasicGroupVO, OperatorsSearchData> USER_GROUPS = new ListProperty<BasicGroupVO, OperatorsSearchData>("userGroups",
            BasicGroupVO.class, OperatorsSearchData.class);
    /**
     * ProfileField entries kept in list order. IGNORE_PROFILE_FIELDS_IN_LIST on OperatorQuery is a
     * separate key that this class does not read.
     */
    public static final ListProperty<ProfileField, OperatorsSearchData> PROFILE_FIELDS_IN_LIST = new ListProperty<ProfileField, OperatorsSearchData>("profileFieldsInList",
            ProfileField.class, OperatorsSearchData.class);
    /**
     * REMOVED_USER and CAN_CREATE_NEW carry a trailing false. They are read through primitive
     * boolean getters, which unbox the stored Boolean.
     */
    public static final BasicProperty<Boolean, OperatorsSearchData> REMOVED_USER = new BasicProperty<Boolean, OperatorsSearchData>("removedUser", Boolean.class,
            OperatorsSearchData.class, false);
    public static final BasicProperty<Boolean, OperatorsSearchData> CAN_CREATE_NEW = new BasicProperty<Boolean, OperatorsSearchData>("canCreateNew", Boolean.class,
            OperatorsSearchData.class, false);

    public String getAccountNumberMask() {
        return get(ACCOUNT_NUMBER_MASK);
    }

    public String getMobilePhoneExample() {
        return get(MOBILE_PHONE_EXAMPLE);
    }

    public List<OperatorGroupVO> getOperatorGroups() {
        return get(OPERATOR_GROUPS);
    }

    public List<ProfileField> getProfileFieldsInList() {
        return get(PROFILE_FIELDS_IN_LIST);
    }

    public OperatorQuery getQuery() {
        return get(QUERY);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public List<BasicGroupVO> getUserGroups() {
        return get(USER_GROUPS);
    }

    public boolean isCanCreateNew() {
        return get(CAN_CREATE_NEW);
    }

    public boolean isRemovedUser() {
        return get(REMOVED_USER);
    }

    public void setAccountNumberMask(final String accountNumberMask) {
        set(ACCOUNT_NUMBER_MASK, accountNumberMask);
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        set(CAN_CREATE_NEW, canCreateNew);
    }

    public void setMobilePhoneExample(final String mobilePhoneExample) {
        set(MOBILE_PHONE_EXAMPLE, mobilePhoneExample);
    }

    public void setOperatorGroups(final List<OperatorGroupVO> operatorGroups) {
        set(OPERATOR_GROUPS, operatorGroups);
    }

    public void setProfileFieldsInList(final List<ProfileField> profileFieldsInList) {
        set(PROFILE_FIELDS_IN_LIST, profileFieldsInList);
    }

    public void setQuery(final OperatorQuery query) {
        set(QUERY, query);
    }

    public void setRemovedUser(final boolean removedUser) {
        set(REMOVED_USER, removedUser);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }

    public void setUserGroups(final List<BasicGroupVO> userGroups) {
        set(USER_GROUPS, userGroups);
    }
}
