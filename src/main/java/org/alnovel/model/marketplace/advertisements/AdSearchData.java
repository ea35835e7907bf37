/*
 * Carries what a screen needs to build an advertisement search form: the current query, two result
 * layout settings, the option lists the form can offer, distance-search data, two input hints and
 * two view permissions. The option lists cover categories, custom fields for a simple and an
 * advanced view, currencies, profile and address fields, and groups. Each value lives in the
 * inherited Bean property store, addressed by one of the static descriptors. Every getter and
 * setter is a one-line call to get or set with its matching descriptor, so the class declares no
 * instance fields of its own. Nothing here computes or checks the values; the code that builds the
 * object sets them.
 */
package org.alnovel.model.marketplace.advertisements;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryResultType;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.DataWithBasicProfileFields;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.utils.SearchByDistanceData;

/**
 * Data for searching advertisements.
 */
public class AdSearchData extends Bean implements DataWithBasicProfileFields {

    private static final long serialVersionUID = 1L;

    /**
     * Each descriptor pairs a property name string with the value class and AdSearchData as owning
     * class. The string matches the accessor pair below, for example "query" for getQuery and
     * setQuery.
     */
    public static final BasicProperty<BasicAdQuery, AdSearchData> QUERY =
            new BasicProperty<BasicAdQuery, AdSearchData>("query", BasicAdQuery.class, AdSearchData.class);
    /**
     * Distinct from AD_CATEGORIES_RESULT_TYPE: this one is a ResultType from system
     * configurations, the other an AdCategoryResultType, so the two settings are neither
     * interchangeable nor linked.
     */
    public static final BasicProperty<ResultType, AdSearchData> RESULT_TYPE =
            new BasicProperty<ResultType, AdSearchData>("resultType", ResultType.class, AdSearchData.class);
    public static final ListProperty<AdCategoryDetailedVO, AdSearchData> CATEGORIES =
            new ListProperty<AdCategoryDetailedVO, AdSearchData>("categories", AdCategoryDetailedVO.class, AdSearchData.class);
    public static final BasicProperty<AdCategoryResultType, AdSearchData> AD_CATEGORIES_RESULT_TYPE =
            new BasicProperty<AdCategoryResultType, AdSearchData>("adCategoriesResultType", AdCategoryResultType.class, AdSearchData.class);
    /**
     * Declared with 0 as its last constructor argument. getAdSubCategoriesResults unboxes to int,
     * so a null coming back from the store would throw NullPointerException there.
     */
    public static final BasicProperty<Integer, AdSearchData> AD_SUB_CATEGORIES_RESULTS =
            new BasicProperty<Integer, AdSearchData>("adSubCategoriesResults", Integer.class, AdSearchData.class, 0);
    /**
     * Same element type as ADVANCED_VIEW_AD_CUSTOM_FIELDS but a separate list. A field listed for
     * the simple view is not thereby listed for the advanced one; each list holds only what was
     * set into it.
     */
    public static final ListProperty<CustomFieldDetailedVO, AdSearchData> SIMPLE_VIEW_AD_CUSTOM_FIELDS =
            new ListProperty<CustomFieldDetailedVO, AdSearchData>("simpleViewAdCustomFields", CustomFieldDetailedVO.class, AdSearchData.class);
    public static final ListProperty<CustomFieldDetailedVO, AdSearchData> ADVANCED_VIEW_AD_CUSTOM_FIELDS =
            new ListProperty<CustomFieldDetailedVO, AdSearchData>("advancedViewAdCustomFields", CustomFieldDetailedVO.class, AdSearchData.class);
    public static final ListProperty<CurrencyVO, AdSearchData> CURRENCIES =
            new ListProperty<CurrencyVO, AdSearchData>("currencies", CurrencyVO.class, AdSearchData.class);
    public static final ListProperty<ProfileField, AdSearchData> PROFILE_FIELDS =
            new ListProperty<ProfileField, AdSearchData>("profileFields", ProfileField.class, AdSearchData.class);
    public static final ListProperty<AddressQueryField, AdSearchData> ADDRESS_FIELDS =
            new ListProperty<AddressQueryField, AdSearchData>("addressFields", AddressQueryField.class, AdSearchData.class);
    /**
     * GROUPS and DEFAULT_GROUP_FILTER share the element type BasicGroupVO but are separate
     * properties, so setting one leaves the other unchanged.
     */
    public static final ListProperty<BasicGroupVO, AdSearchData> GROUPS =
            new ListProperty<BasicGroupVO, AdSearchData>("groups", BasicGroupVO.class, AdSearchData.class);
    public static final ListProperty<BasicGroupVO, AdSearchData> DEFAULT_GROUP_FILTER =
            new ListProperty<BasicGroupVO, AdSearchData>("defaultGroupFilter", BasicGroupVO.class, AdSearchData.class);
    /**
     * A single SearchByDistanceData object rather than a list, read and replaced as a whole
     * through its accessor pair.
     */
    public static final BasicProperty<SearchByDistanceData, AdSearchData> SEARCH_BY_DISTANCE_DATA =
            new BasicProperty<SearchByDistanceData, AdSearchData>("searchByDistanceData", SearchByDistanceData.class, AdSearchData.class);
    /**
     * Plain string property declared without trim or text mode arguments, unlike BasicAdDTO's
     * description.
     */
    public static final BasicProperty<String, AdSearchData> ACCOUNT_NUMBER_MASK =
            new BasicProperty<String, AdSearchData>("accountNumberMask", String.class, AdSearchData.class);
    public static final BasicProperty<String, AdSearchData> MOBILE_PHONE_EXAMPLE =
            new BasicProperty<String, AdSearchData>("mobilePhoneExample", String.class, AdSearchData.class);
    /**
     * Both view flags take false as their last constructor argument. The is-getters unbox to
     * boolean, so a null from the store would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, AdSearchData> ALLOW_VIEW_USER_AD =
            new BasicProperty<Boolean, AdSearchData>("allowViewUserAd", Boolean.class, AdSearchData.class, false);
    public static final BasicProperty<Boolean, AdSearchData> ALLOW_VIEW_USER_WEB_SHOP =
            new BasicProperty<Boolean, AdSearchData>("allowViewUserWebShop", Boolean.class, AdSearchData.class, false);

    public String getAccountNumberMask() {
        return get(ACCOUNT_NUMBER_MASK);
    }

    public AdCategoryResultType getAdCategoriesResultType() {
        return get(AD_CATEGORIES_RESULT_TYPE);
    }

    /**
     * Unboxes the stored Integer; see AD_SUB_CATEGORIES_RESULTS for the null case.
     */
    public int getAdSubCategoriesResults() {
        return get(AD_SUB_CATEGORIES_RESULTS);
    }

    public List<AddressQueryField> getAddressFields() {
        return get(ADDRESS_FIELDS);
    }

    public List<CustomFieldDetailedVO> getAdvancedViewAdCustomFields() {
        return get(ADVANCED_VIEW_AD_CUSTOM_FIELDS);
    }

    public List<AdCategoryDetailedVO> getCategories() {
        return get(CATEGORIES);
    }

    public List<CurrencyVO> getCurrencies() {
        return get(CURRENCIES);
    }

    public List<BasicGroupVO> getDefaultGroupFilter() {
        return get(DEFAULT_GROUP_FILTER);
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

    public BasicAdQuery getQuery() {
        return get(QUERY);
    }

    public ResultType getResultType() {
        return get(RESULT_TYPE);
    }

    public SearchByDistanceData getSearchByDistanceData() {
        return get(SEARCH_BY_DISTANCE_DATA);
    }

    public List<CustomFieldDetailedVO> getSimpleViewAdCustomFields() {
        return get(SIMPLE_VIEW_AD_CUSTOM_FIELDS);
    }

    /**
     * Returns a primitive boolean, unboxed from the stored Boolean.
     */
    public boolean isAllowViewUserAd() {
        return get(ALLOW_VIEW_USER_AD);
    }

    public boolean isAllowViewUserWebShop() {
        return get(ALLOW_VIEW_USER_WEB_SHOP);
    }

    public void setAccountNumberMask(final String accountNumberMask) {
        set(ACCOUNT_NUMBER_MASK, accountNumberMask);
    }

    public void setAdCategoriesResultType(final AdCategoryResultType adCategoriesResultType) {
        set(AD_CATEGORIES_RESULT_TYPE, adCategoriesResultType);
    }

    /**
     * Takes a primitive int that is boxed on the way into set, so this setter cannot store null.
     */
    public void setAdSubCategoriesResults(final int adSubCategoriesResults) {
        set(AD_SUB_CATEGORIES_RESULTS, adSubCategoriesResults);
    }

    public void setAddressFields(final List<AddressQueryField> addressFields) {
        set(ADDRESS_FIELDS, addressFields);
    }

    public void setAdvancedViewAdCustomFields(final List<CustomFieldDetailedVO> advancedViewAdCustomFields) {
        set(ADVANCED_VIEW_AD_CUSTOM_FIELDS, advancedViewAdCustomFields);
    }

    /**
     * The primitive parameter is boxed before storing, so neither flag setter can store null.
     */
    public void setAllowViewUserAd(final boolean allowViewUserAd) {
        set(ALLOW_VIEW_USER_AD, allowViewUserAd);
    }

    public void setAllowViewUserWebShop(final boolean allowViewUserWebShop) {
        set(ALLOW_VIEW_USER_WEB_SHOP, allowViewUserWebShop);
    }

    public void setCategories(final List<AdCategoryDetailedVO> categories) {
        set(CATEGORIES, categories);
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        set(CURRENCIES, currencies);
    }

    public void setDefaultGroupFilter(final List<BasicGroupVO> defaultGroupFilter) {
        set(DEFAULT_GROUP_FILTER, defaultGroupFilter);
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

    public void setQuery(final BasicAdQuery query) {
        set(QUERY, query);
    }

    public void setResultType(final ResultType resultType) {
        set(RESULT_TYPE, resultType);
    }

    public void setSearchByDistanceData(final SearchByDistanceData searchByDistanceData) {
        set(SEARCH_BY_DISTANCE_DATA, searchByDistanceData);
    }

    public void setSimpleViewAdCustomFields(final List<CustomFieldDetailedVO> simpleViewAdCustomFields) {
        set(SIMPLE_VIEW_AD_CUSTOM_FIELDS, simpleViewAdCustomFields);
    }
}
