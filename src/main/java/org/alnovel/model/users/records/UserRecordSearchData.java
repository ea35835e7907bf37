/*
 * Gathers what a search over user records needs: the query plus lists of groups, profile fields
 * and address fields, an account number mask and a mobile phone example, both plain strings. It
 * implements DataWithBasicProfileFields and reads every value through a static property constant.
 * getQuery narrows the inherited query to UserRecordQuery, so callers get the user-specific
 * filters without casting.
 */
package org.alnovel.model.users.records;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.DataWithBasicProfileFields;
import org.alnovel.model.users.users.ProfileField;

/**
 * Data for searching records of users.
 */
public class UserRecordSearchData extends RecordSearchData implements DataWithBasicProfileFields {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, UserRecordSearchData> ACCOUNT_NUMBER_MASK = new BasicProperty<String, UserRecordSearchData>("accountNumberMask",
            String.class, UserRecordSearchData.class);
    public static final BasicProperty<String, UserRecordSearchData> MOBILE_PHONE_EXAMPLE = new BasicProperty<String, UserRecordSearchData>("mobilePhoneExample",
            String.class, UserRecordSearchData.class);
    /**
     * A List here, whereas UserRecordQuery.GROUPS is a Set: order is kept, and the type does not
     * rule out duplicates.
     */
    public static final ListProperty<BasicGroupVO, UserRecordSearchData> GROUPS = new ListProperty<BasicGroupVO, UserRecordSearchData>("groups", BasicGroupVO.class,
            UserRecordSearchData.class);
    public static final ListProperty<ProfileField, UserRecordSearchData> PROFILE_FIELDS = new ListProperty<ProfileField, UserRecordSearchData>("profileFields",
            ProfileField.class, UserRecordSearchData.class);
    public static final ListProperty<AddressQueryField, UserRecordSearchData> ADDRESS_FIELDS = new ListProperty<AddressQueryField, UserRecordSearchData>("addressFields",
            AddressQueryField.class, UserRecordSearchData.class);

    /**
     * Narrows the return type covariantly. The cast throws ClassCastException if the stored query
     * is a RecordQuery of another subclass, so whoever fills this object must store a
     * UserRecordQuery. A null query passes the cast and comes back as null.
     */
    @Override
    public UserRecordQuery getQuery() {
        return (UserRecordQuery) super.getQuery();
    }

    public String getAccountNumberMask() {
        return get(ACCOUNT_NUMBER_MASK);
    }

    public List<AddressQueryField> getAddressFields() {
        return get(ADDRESS_FIELDS);
    }

    public List<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public String getMobilePhoneExample() {
        return get(MOBILE_PHONE_EXAMPLE);
    }

    public List<ProfileField> getProfileFields() {
        return get(PROFILE_FIELDS);
    }

    public void setAccountNumberMask(final String accountNumberMask) {
        set(ACCOUNT_NUMBER_MASK, accountNumberMask);
    }

    public void setAddressFields(final List<AddressQueryField> addressFields) {
        set(ADDRESS_FIELDS, addressFields);
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    public void setMobilePhoneExample(final String mobilePhoneExample) {
        set(MOBILE_PHONE_EXAMPLE, mobilePhoneExample);
    }

    public void setProfileFields(final List<ProfileField> profileFields) {
        set(PROFILE_FIELDS, profileFields);
    }
}
