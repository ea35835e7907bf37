/*
 * Gathers what a screen needs to show one advertisement. It holds the advertisement itself as a
 * BasicAdDTO, which may be AdvertisementDTO or AdWebShopDTO. It also holds a set of boolean
 * permissions and feature switches, an image limit, and the images, categories, currencies,
 * questions, address data, message categories and custom operations shown with it. Values live in
 * the inherited Bean store behind static descriptors, and each accessor is a one-line get or set.
 * The flags only carry decisions made elsewhere; nothing in this class computes, enforces or
 * relates them.
 */
package org.alnovel.model.marketplace.advertisements;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressListData;

/**
 * Data for viewing an advertisement.
 */
public class AdViewData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Typed as the base DTO. Code that needs web shop fields such as stock or cart bounds must
     * check for AdWebShopDTO before casting.
     */
    public static final BasicProperty<BasicAdDTO, AdViewData> DTO = new BasicProperty<BasicAdDTO, AdViewData>("dto", BasicAdDTO.class, AdViewData.class);
    /**
     * Every boolean descriptor in this class takes false as its last constructor argument. The
     * matching is-getters unbox to boolean, so a null from the store would throw
     * NullPointerException.
     */
    public static final BasicProperty<Boolean, AdViewData> EDITABLE =
            new BasicProperty<Boolean, AdViewData>("editable", Boolean.class, AdViewData.class, false);
    public static final BasicProperty<Boolean, AdViewData> CAN_BUY = new BasicProperty<Boolean, AdViewData>("canBuy", Boolean.class, AdViewData.class, false);
    public static final BasicProperty<Boolean, AdViewData> CAN_MANAGE_USER =
            new BasicProperty<Boolean, AdViewData>("canManageUser", Boolean.class, AdViewData.class, false);
    public static final BasicProperty<Boolean, AdViewData> CAN_MANAGE_PENDING_ADS =
            new BasicProperty<Boolean, AdViewData>("canManagePendingAds", Boolean.class, AdViewData.class, false);
    public static final BasicProperty<Boolean, AdViewData> CAN_SET_AS_DRAFT =
            new BasicProperty<Boolean, AdViewData>("canSetAsDraft", Boolean.class, AdViewData.class, false);
    public static final BasicProperty<Boolean, AdViewData> CAN_SET_HIDDEN =
            new BasicProperty<Boolean, AdViewData>("canSetHidden", Boolean.class, AdViewData.class, false);
    /**
     * AD_REQUIRES_AUTHORIZATION and CAN_VIEW_AUTHORIZATION_NOTES are stored independently; setting
     * one does not change the other.
     */
    public static final BasicProperty<Boolean, AdViewData> AD_REQUIRES_AUTHORIZATION =
            new BasicProperty<Boolean, AdViewData>("adRequiresAuthorization", Boolean.class, AdViewData.class, false);
    public static final BasicProperty<Boolean, AdViewData> CAN_VIEW_AUTHORIZATION_NOTES =
            new BasicProperty<Boolean, AdViewData>("canViewAuthorizationNotes", Boolean.class, AdViewData.class, false);
    /**
     * A separate property from BasicAdDTO.PROMOTIONAL_PERIOD_ACTIVE on the object held under DTO.
     * Setting one leaves the other as it was, so whoever fills this object sets each one.
     */
    public static final BasicProperty<Boolean, AdViewData> PROMOTIONAL_PERIOD_ACTIVE =
            new BasicProperty<Boolean, AdViewData>("promotionalPeriodActive", Boolean.class, AdViewData.class, false);
    /**
     * QUESTIONS_ENABLED and CAN_ASK_QUESTION are independent flags; this class sets no relation
     * between them.
     */
    public static final BasicProperty<Boolean, AdViewData> QUESTIONS_ENABLED =
            new BasicProperty<Boolean, AdViewData>("questionsEnabled", Boolean.class, AdViewData.class, false);
    public static final BasicProperty<Boolean, AdViewData> CAN_ASK_QUESTION =
            new BasicProperty<Boolean, AdViewData>("canAskQuestion", Boolean.class, AdViewData.class, false);
    public static final BasicProperty<Boolean, AdViewData> CAN_SEND_MESSAGE =
            new BasicProperty<Boolean, AdViewData>("canSendMessage", Boolean.class, AdViewData.class, false);
    /**
     * Declared with 0 as its last argument, and getMaxImages unboxes to int. It is only a stored
     * number: IMAGES is not compared with it here, so a list of any length is stored as given.
     */
    public static final BasicProperty<Integer, AdViewData> MAX_IMAGES = new BasicProperty<Integer, AdViewData>("maxImages", Integer.class, AdViewData.class, 0);
    /**
     * An ordered List of AdImageVO, a different element type from the TempImageVO set that
     * BasicAdDTO uses for uploaded images.
     */
    public static final ListProperty<AdImageVO, AdViewData> IMAGES = new ListProperty<AdImageVO, AdViewData>("images", AdImageVO.class, AdViewData.class);
    public static final ListProperty<AdCategoryDetailedVO, AdViewData> CATEGORIES =
            new ListProperty<AdCategoryDetailedVO, AdViewData>("categories", AdCategoryDetailedVO.class, AdViewData.class);
    public static final ListProperty<CurrencyVO, AdViewData> CURRENCIES =
            new ListProperty<CurrencyVO, AdViewData>("currencies", CurrencyVO.class, AdViewData.class);
    /**
     * Question entries shown with the ad, held as a List so their order is kept as set.
     */
    public static final ListProperty<AdQuestionVO, AdViewData> QUESTIONS =
            new ListProperty<AdQuestionVO, AdViewData>("questions", AdQuestionVO.class, AdViewData.class);
    /**
     * Two address properties of different types: AddressListData and AddressConfigurationData.
     * They are read and set separately.
     */
    public static final BasicProperty<AddressListData, AdViewData> ADDRESS_LIST_DATA =
            new BasicProperty<AddressListData, AdViewData>("addressListData", AddressListData.class, AdViewData.class);
    public static final BasicProperty<AddressConfigurationData, AdViewData> ADDRESS_CONFIGURATION =
            new BasicProperty<AddressConfigurationData, AdViewData>("addressConfiguration", AddressConfigurationData.class, AdViewData.class);
    /**
     * Message categories are a separate list from CAN_SEND_MESSAGE; the flag does not fill or
     * clear the list.
     */
    public static final ListProperty<MessageCategoryVO, AdViewData> MESSAGE_CATEGORIES =
            new ListProperty<MessageCategoryVO, AdViewData>("messageCategories", MessageCategoryVO.class, AdViewData.class);
    /**
     * Custom operations shown with the ad, kept in the order they were set.
     */
    public static final ListProperty<CustomOperationVO, AdViewData> CUSTOM_OPERATIONS =
            new ListProperty<CustomOperationVO, AdViewData>("customOperations", CustomOperationVO.class, AdViewData.class);

    public AddressConfigurationData getAddressConfiguration() {
        return get(ADDRESS_CONFIGURATION);
    }

    public AddressListData getAddressListData() {
        return get(ADDRESS_LIST_DATA);
    }

    public List<AdCategoryDetailedVO> getCategories() {
        return get(CATEGORIES);
    }

    public List<CurrencyVO> getCurrencies() {
        return get(CURRENCIES);
    }

    public List<CustomOperationVO> getCustomOperations() {
        return get(CUSTOM_OPERATIONS);
    }

    public BasicAdDTO getDto() {
        return get(DTO);
    }

    public List<AdImageVO> getImages() {
        return get(IMAGES);
    }

    /**
     * Unboxes the stored Integer; see MAX_IMAGES for the null case.
     */
    public int getMaxImages() {
        return get(MAX_IMAGES);
    }

    public List<MessageCategoryVO> getMessageCategories() {
        return get(MESSAGE_CATEGORIES);
    }

    public List<AdQuestionVO> getQuestions() {
        return get(QUESTIONS);
    }

    /**
     * Returns a primitive, unboxed from the stored Boolean like every is-getter here.
     */
    public boolean isAdRequiresAuthorization() {
        return get(AD_REQUIRES_AUTHORIZATION);
    }

    public boolean isCanAskQuestion() {
        return get(CAN_ASK_QUESTION);
    }

    public boolean isCanBuy() {
        return get(CAN_BUY);
    }

    public boolean isCanManagePendingAds() {
        return get(CAN_MANAGE_PENDING_ADS);
    }

    public boolean isCanManageUser() {
        return get(CAN_MANAGE_USER);
    }

    public boolean isCanSendMessage() {
        return get(CAN_SEND_MESSAGE);
    }

    public boolean isCanSetAsDraft() {
        return get(CAN_SET_AS_DRAFT);
    }

    public boolean isCanSetHidden() {
        return get(CAN_SET_HIDDEN);
    }

    public boolean isCanViewAuthorizationNotes() {
        return get(CAN_VIEW_AUTHORIZATION_NOTES);
    }

    public boolean isEditable() {
        return get(EDITABLE);
    }

    public boolean isPromotionalPeriodActive() {
        return get(PROMOTIONAL_PERIOD_ACTIVE);
    }

    public boolean isQuestionsEnabled() {
        return get(QUESTIONS_ENABLED);
    }

    /**
     * The primitive parameter is boxed before set, so none of the boolean setters in this class
     * can store null.
     */
    public void setAdRequiresAuthorization(final boolean adRequiresAuthorization) {
        set(AD_REQUIRES_AUTHORIZATION, adRequiresAuthorization);
    }

    public void setAddressConfiguration(final AddressConfigurationData addressConfiguration) {
        set(ADDRESS_CONFIGURATION, addressConfiguration);
    }

    public void setAddressListData(final AddressListData addressListData) {
        set(ADDRESS_LIST_DATA, addressListData);
    }

    public void setCanAskQuestion(final boolean canAskQuestion) {
        set(CAN_ASK_QUESTION, canAskQuestion);
    }

    public void setCanBuy(final boolean canBuy) {
        set(CAN_BUY, canBuy);
    }

    public void setCanManagePendingAds(final boolean canManagePendingAds) {
        set(CAN_MANAGE_PENDING_ADS, canManagePendingAds);
    }

    public void setCanManageUser(final boolean canManageUser) {
        set(CAN_MANAGE_USER, canManageUser);
    }

    public void setCanSendMessage(final boolean canSendMessage) {
        set(CAN_SEND_MESSAGE, canSendMessage);
    }

    public void setCanSetAsDraft(final boolean canSetAsDraft) {
        set(CAN_SET_AS_DRAFT, canSetAsDraft);
    }

    public void setCanSetHidden(final boolean canSetHidden) {
        set(CAN_SET_HIDDEN, canSetHidden);
    }

    public void setCanViewAuthorizationNotes(final boolean canViewAuthorizationNotes) {
        set(CAN_VIEW_AUTHORIZATION_NOTES, canViewAuthorizationNotes);
    }

    public void setCategories(final List<AdCategoryDetailedVO> categories) {
        set(CATEGORIES, categories);
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        set(CURRENCIES, currencies);
    }

    public void setCustomOperations(final List<CustomOperationVO> customOperations) {
        set(CUSTOM_OPERATIONS, customOperations);
    }

    public void setDto(final BasicAdDTO dto) {
        set(DTO, dto);
    }

    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setImages(final List<AdImageVO> images) {
        set(IMAGES, images);
    }

    /**
     * Takes a primitive int, so this setter cannot store a null limit.
     */
    public void setMaxImages(final int maxImages) {
        set(MAX_IMAGES, maxImages);
    }

    public void setMessageCategories(final List<MessageCategoryVO> messageCategories) {
        set(MESSAGE_CATEGORIES, messageCategories);
    }

    public void setPromotionalPeriodActive(final boolean promotionalPeriodActive) {
        set(PROMOTIONAL_PERIOD_ACTIVE, promotionalPeriodActive);
    }

    public void setQuestions(final List<AdQuestionVO> questions) {
        set(QUESTIONS, questions);
    }

    public void setQuestionsEnabled(final boolean questionsEnabled) {
        set(QUESTIONS_ENABLED, questionsEnabled);
    }
}
