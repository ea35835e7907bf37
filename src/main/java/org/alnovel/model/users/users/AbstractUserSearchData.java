/*
 * Data common to user searches: groups, profile and address fields, products, distance search
 * settings, an account number mask, a phone example and two flags. Every value lives under one of
 * the static property keys and is read or written only through the inherited get and set. The two
 * boolean accessors take and return primitives, so the flags are boxed on the way in and unboxed
 * on the way out. No method here depends on another, so accessors can be called in any order.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.utils.SearchByDistanceData;

/**
 * Data common to the searches of users.
 */
public abstract class AbstractUserSearchData extends Bean implements DataWithBasicProfileFields {

    private static final long serialVersionUID = 1L;

    /**
     * Each list key names its element type, so GROUPS holds BasicGroupVO items, ADDRESS_FIELDS
     * holds AddressQueryField items and PRODUCTS holds ProductVO items.
     */
    public static final ListProperty<BasicGroupVO, AbstractUserSearchData> GROUPS = new ListProperty<BasicGroupVO, AbstractUserSearchData>("groups",
            BasicGroupVO.class, AbstractUserSearchData.class);
    /**
     * The element type is the ProfileField interface, so this list can hold BasicProfileField
     * constants such as FULL_NAME or EMAIL together with any other ProfileField implementation.
     */
    public static final ListProperty<ProfileField, AbstractUserSearchData> PROFILE_FIELDS = new ListProperty<ProfileField, AbstractUserSearchData>("profileFields",
            ProfileField.class, AbstractUserSearchData.class);
    public static final ListProperty<AddressQueryField, AbstractUserSearchData> ADDRESS_FIELDS = new ListProperty<AddressQueryField, AbstractUserSearchData>("addressFields",
            AddressQueryField.class, AbstractUserSearchData.class);
    /**
     * Unlike the object-valued keys, the two Boolean keys pass false as a fourth constructor
     * argument.
     */
    public static final BasicProperty<Boolean, AbstractUserSearchData> ALLOW_KEYWORDS = new BasicProperty<Boolean, AbstractUserSearchData>("allowKeywords",
            Boolean.class, AbstractUserSearchData.class, false);
    /**
     * A single nested bean rather than separate keys, so every distance search setting is replaced
     * at once when the setter is called.
     */
    public static final BasicProperty<SearchByDistanceData, AbstractUserSearchData> SEARCH_BY_DISTANCE_DATA =
            new BasicProperty<SearchByDistanceData, AbstractUserSearchData>("searchByDistanceData", SearchByDistanceData.class, AbstractUserSearchData.class);
    public static final BasicProperty<Boolean, AbstractUserSearchData> BROKERS_EXIST = new BasicProperty<Boolean, AbstractUserSearchData>("brokersExist",
            Boolean.class, AbstractUserSearchData.class, false);
    public static final ListProperty<ProductVO, AbstractUserSearchData> PRODUCTS = new ListProperty<ProductVO, AbstractUserSearchData>("products", ProductVO.class,
            AbstractUserSearchData.class);
    /**
     * Kept as an opaque string; this class neither applies nor checks the mask.
     */
    public static final BasicProperty<String, AbstractUserSearchData> ACCOUNT_NUMBER_MASK = new BasicProperty<String, AbstractUserSearchData>("accountNumberMask",
            String.class, AbstractUserSearchData.class);
    public static final BasicProperty<String, AbstractUserSearchData> MOBILE_PHONE_EXAMPLE = new BasicProperty<String, AbstractUserSearchData>("mobilePhoneExample",
            String.class, AbstractUserSearchData.class);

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

    public List<ProductVO> getProducts() {
        return get(PRODUCTS);
    }

    public List<ProfileField> getProfileFields() {
        return get(PROFILE_FIELDS);
    }

    public SearchByDistanceData getSearchByDistanceData() {
        return get(SEARCH_BY_DISTANCE_DATA);
    }

    /**
     * The Boolean that get returns is unboxed into the primitive result, so a null stored value
     * would throw NullPointerException here.
     */
    public boolean isAllowKeywords() {
        return get(ALLOW_KEYWORDS);
    }

    /**
     * Unboxes like isAllowKeywords, so the same null rule applies.
     */
    public boolean isBrokersExist() {
        return get(BROKERS_EXIST);
    }

    public void setAccountNumberMask(final String accountNumberMask) {
        set(ACCOUNT_NUMBER_MASK, accountNumberMask);
    }

    public void setAddressFields(final List<AddressQueryField> addressFields) {
        set(ADDRESS_FIELDS, addressFields);
    }

    /**
     * The primitive argument is autoboxed, so a value written through this setter is never null.
     */
    public void setAllowKeywords(final boolean allowKeywords) {
        set(ALLOW_KEYWORDS, allowKeywords);
    }

    public void setBrokersExist(final boolean brokersExist) {
        set(BROKERS_EXIST, brokersExist);
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    public void setMobilePhoneExample(final String mobilePhoneExample) {
        set(MOBILE_PHONE_EXAMPLE, mobilePhoneExample);
    }

    public void setProducts(final List<ProductVO> products) {
        set(PRODUCTS, products);
    }

    public void setProfileFields(final List<ProfileField> profileFields) {
        set(PROFILE_FIELDS, profileFields);
    }

    public void setSearchByDistanceData(final SearchByDistanceData searchByDistanceData) {
        set(SEARCH_BY_DISTANCE_DATA, searchByDistanceData);
    }
}
