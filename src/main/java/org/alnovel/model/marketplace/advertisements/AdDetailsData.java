/*
 * Collects what a form for editing an advertisement needs besides the ad itself, which is the
 * BasicAdDTO type argument of EntityData: permission flags, address choices and configuration, the
 * categories, currencies, custom field actions, images and questions to show, and numeric limits.
 * Every value lives in the inherited store behind a static descriptor; flags and limits go through
 * BasicProperty, collections through ListProperty. Getters and setters for the flags and limits
 * take and return primitives, boxing and unboxing on the way.
 */
package org.alnovel.model.marketplace.advertisements;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.fields.AdCustomFieldActions;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressListData;
import org.alnovel.model.users.addresses.UserAddressVO;

/**
 * Data for editing an advertisement.
 */
public class AdDetailsData extends EntityData<BasicAdDTO> {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each of the seven boolean descriptors is built with false as an extra argument; their
     * is-getters unbox the stored Boolean, so a null value would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, AdDetailsData> CAN_CREATE_NEW =
            new BasicProperty<Boolean, AdDetailsData>("canCreateNew", Boolean.class, AdDetailsData.class, false);
    public static final BasicProperty<Boolean, AdDetailsData> CAN_HIDE =
            new BasicProperty<Boolean, AdDetailsData>("canHide", Boolean.class, AdDetailsData.class, false);
    public static final BasicProperty<Boolean, AdDetailsData> CAN_SAVE_AS_DRAFT =
            new BasicProperty<Boolean, AdDetailsData>("canSaveAsDraft", Boolean.class, AdDetailsData.class, false);
    public static final BasicProperty<Boolean, AdDetailsData> CAN_SUBMIT_FOR_AUTHORIZATION =
            new BasicProperty<Boolean, AdDetailsData>("canSubmitForAuthorization", Boolean.class, AdDetailsData.class, false);
    /**
     * ADS_REQUIRE_AUTHORIZATION sits beside CAN_SUBMIT_FOR_AUTHORIZATION; this class keeps them as
     * independent flags and never derives one from the other.
     */
    public static final BasicProperty<Boolean, AdDetailsData> ADS_REQUIRE_AUTHORIZATION =
            new BasicProperty<Boolean, AdDetailsData>("adsRequireAuthorization", Boolean.class, AdDetailsData.class, false);
    public static final BasicProperty<Boolean, AdDetailsData> QUESTIONS_ENABLED =
            new BasicProperty<Boolean, AdDetailsData>("questionsEnabled", Boolean.class, AdDetailsData.class, false);
    /**
     * CAN_SET_ADDRESS is stored on its own; nothing here checks it against ADDRESSES or
     * MAX_ADDRESSES_PER_AD.
     */
    public static final BasicProperty<Boolean, AdDetailsData> CAN_SET_ADDRESS =
            new BasicProperty<Boolean, AdDetailsData>("canSetAddress", Boolean.class, AdDetailsData.class, false);
    /**
     * ADDRESSES holds UserAddressVO entries, a different type from the AdAddressDTO used for an
     * ad's own addresses.
     */
    public static final ListProperty<UserAddressVO, AdDetailsData> ADDRESSES =
            new ListProperty<UserAddressVO, AdDetailsData>("addresses", UserAddressVO.class, AdDetailsData.class);
    public static final BasicProperty<AddressListData, AdDetailsData> ADDRESS_LIST_DATA =
            new BasicProperty<AddressListData, AdDetailsData>("addressListData", AddressListData.class, AdDetailsData.class);
    public static final BasicProperty<AddressConfigurationData, AdDetailsData> ADDRESS_CONFIGURATION =
            new BasicProperty<AddressConfigurationData, AdDetailsData>("addressConfiguration", AddressConfigurationData.class, AdDetailsData.class);
    /**
     * How many categories an ad may take is held apart in MAX_CATEGORIES_PER_AD, and this class
     * never checks the list against it.
     */
    public static final ListProperty<AdCategoryDetailedVO, AdDetailsData> CATEGORIES =
            new ListProperty<AdCategoryDetailedVO, AdDetailsData>("categories", AdCategoryDetailedVO.class, AdDetailsData.class);
    public static final ListProperty<CurrencyVO, AdDetailsData> CURRENCIES =
            new ListProperty<CurrencyVO, AdDetailsData>("currencies", CurrencyVO.class, AdDetailsData.class);
    public static final ListProperty<AdCustomFieldActions, AdDetailsData> CUSTOM_FIELD_ACTIONS =
            new ListProperty<AdCustomFieldActions, AdDetailsData>("customFieldActions", AdCustomFieldActions.class, AdDetailsData.class);
    /**
     * IMAGES uses the same AdImageVO element type as AdImagesListData.IMAGES; MAX_IMAGES is stored
     * beside it without being enforced here.
     */
    public static final ListProperty<AdImageVO, AdDetailsData> IMAGES =
            new ListProperty<AdImageVO, AdDetailsData>("images", AdImageVO.class, AdDetailsData.class);
    /**
     * Each AdQuestionVO carries a question and its answer; QUESTIONS_ENABLED is a separate flag,
     * and nothing here empties this list when that flag is false.
     */
    public static final ListProperty<AdQuestionVO, AdDetailsData> QUESTIONS =
            new ListProperty<AdQuestionVO, AdDetailsData>("questions", AdQuestionVO.class, AdDetailsData.class);
    /**
     * The four int limits are built with 0 as an extra argument; their getters unbox an Integer
     * into int, so a null would throw NullPointerException. Nothing here checks that a limit is
     * positive or matches the size of the list it caps.
     */
    public static final BasicProperty<Integer, AdDetailsData> MAX_IMAGES =
            new BasicProperty<Integer, AdDetailsData>("maxImages", Integer.class, AdDetailsData.class, 0);
    public static final BasicProperty<Integer, AdDetailsData> MAX_CATEGORIES_PER_AD =
            new BasicProperty<Integer, AdDetailsData>("maxCategoriesPerAd", Integer.class, AdDetailsData.class, 0);
    public static final BasicProperty<Integer, AdDetailsData> MAX_ADDRESSES_PER_AD =
            new BasicProperty<Integer, AdDetailsData>("maxAddressesPerAd", Integer.class, AdDetailsData.class, 0);
    public static final BasicProperty<Integer, AdDetailsData> DESCRIPTION_MAX_LENGTH =
            new BasicProperty<Integer, AdDetailsData>("descriptionMaxLength", Integer.class, AdDetailsData.class, 0);

    public AddressConfigurationData getAddressConfiguration() {
        return get(ADDRESS_CONFIGURATION);
    }

    public AddressListData getAddressListData() {
        return get(ADDRESS_LIST_DATA);
    }

    public List<UserAddressVO> getAddresses() {
        return get(ADDRESSES);
    }

    public List<AdCategoryDetailedVO> getCategories() {
        return get(CATEGORIES);
    }

    public List<CurrencyVO> getCurrencies() {
        return get(CURRENCIES);
    }

    public List<AdCustomFieldActions> getCustomFieldActions() {
        return get(CUSTOM_FIELD_ACTIONS);
    }

    /**
     * Returns the unboxed DESCRIPTION_MAX_LENGTH; a stored 0 comes back as 0, and this class gives
     * that value no special meaning.
     */
    public int getDescriptionMaxLength() {
        return get(DESCRIPTION_MAX_LENGTH);
    }

    public List<AdImageVO> getImages() {
        return get(IMAGES);
    }

    public int getMaxAddressesPerAd() {
        return get(MAX_ADDRESSES_PER_AD);
    }

    public int getMaxCategoriesPerAd() {
        return get(MAX_CATEGORIES_PER_AD);
    }

    public int getMaxImages() {
        return get(MAX_IMAGES);
    }

    public List<AdQuestionVO> getQuestions() {
        return get(QUESTIONS);
    }

    /**
     * The is-prefixed names follow the bean convention for primitive booleans, so frameworks
     * reading bean properties find them as adsRequireAuthorization and the like.
     */
    public boolean isAdsRequireAuthorization() {
        return get(ADS_REQUIRE_AUTHORIZATION);
    }

    public boolean isCanCreateNew() {
        return get(CAN_CREATE_NEW);
    }

    public boolean isCanHide() {
        return get(CAN_HIDE);
    }

    public boolean isCanSaveAsDraft() {
        return get(CAN_SAVE_AS_DRAFT);
    }

    public boolean isCanSetAddress() {
        return get(CAN_SET_ADDRESS);
    }

    public boolean isCanSubmitForAuthorization() {
        return get(CAN_SUBMIT_FOR_AUTHORIZATION);
    }

    public boolean isQuestionsEnabled() {
        return get(QUESTIONS_ENABLED);
    }

    public void setAddressConfiguration(final AddressConfigurationData addressConfiguration) {
        set(ADDRESS_CONFIGURATION, addressConfiguration);
    }

    public void setAddressListData(final AddressListData addressListData) {
        set(ADDRESS_LIST_DATA, addressListData);
    }

    public void setAddresses(final List<UserAddressVO> addresses) {
        set(ADDRESSES, addresses);
    }

    /**
     * The flag setters box their primitive argument, so once called they always store a non-null
     * Boolean.
     */
    public void setAdsRequireAuthorization(final boolean adsRequireAuthorization) {
        set(ADS_REQUIRE_AUTHORIZATION, adsRequireAuthorization);
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        set(CAN_CREATE_NEW, canCreateNew);
    }

    public void setCanHide(final boolean canHide) {
        set(CAN_HIDE, canHide);
    }

    public void setCanSaveAsDraft(final boolean canSaveAsDraft) {
        set(CAN_SAVE_AS_DRAFT, canSaveAsDraft);
    }

    public void setCanSetAddress(final boolean canSetAddress) {
        set(CAN_SET_ADDRESS, canSetAddress);
    }

    public void setCanSubmitForAuthorization(final boolean canSubmitForAuthorization) {
        set(CAN_SUBMIT_FOR_AUTHORIZATION, canSubmitForAuthorization);
    }

    public void setCategories(final List<AdCategoryDetailedVO> categories) {
        set(CATEGORIES, categories);
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        set(CURRENCIES, currencies);
    }

    public void setCustomFieldActions(final List<AdCustomFieldActions> customFieldActions) {
        set(CUSTOM_FIELD_ACTIONS, customFieldActions);
    }

    /**
     * Like the other limit setters, accepts any int, negatives included, with no range check here.
     */
    public void setDescriptionMaxLength(final int descriptionMaxLength) {
        set(DESCRIPTION_MAX_LENGTH, descriptionMaxLength);
    }

    public void setImages(final List<AdImageVO> images) {
        set(IMAGES, images);
    }

    public void setMaxAddressesPerAd(final int maxAddressesPerAd) {
        set(MAX_ADDRESSES_PER_AD, maxAddressesPerAd);
    }

    public void setMaxCategoriesPerAd(final int maxCategoriesPerAd) {
        set(MAX_CATEGORIES_PER_AD, maxCategoriesPerAd);
    }

    public void setMaxImages(final int maxImages) {
        set(MAX_IMAGES, maxImages);
    }

    public void setQuestions(final List<AdQuestionVO> questions) {
        set(QUESTIONS, questions);
    }

    public void setQuestionsEnabled(final boolean questionsEnabled) {
        set(QUESTIONS_ENABLED, questionsEnabled);
    }
}
