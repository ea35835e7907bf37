/*
 * Holds the criteria for one advertisement search as named, typed properties. Each criterion has a
 * static descriptor constant. Every getter passes its descriptor to the inherited get, and every
 * setter passes it to the inherited set, so the descriptor is the only link between an accessor
 * pair and the stored value. Criteria that can take several values at once use SetProperty, and
 * their getters return a Set. The rest use BasicProperty and hold one value. No method here checks
 * how the criteria relate to each other, so each value is stored and read back independently of
 * the others.
 */
package org.alnovel.model.marketplace.advertisements;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.addresses.AdAddressResult;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountRangeDTO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * Parameters for searching advertisements.
 */
public class BasicAdQuery extends QueryParameters {

    /**
     * Fixed serialization version. Changing it makes Java reject instances that were serialized
     * under the old value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each descriptor is built from a property name, the value type and the owning class. The name
     * string matches the accessor pair that uses the descriptor, for example "type" for getType
     * and setType.
     */
    public static final BasicProperty<AdType, BasicAdQuery> TYPE = new BasicProperty<AdType, BasicAdQuery>("type", AdType.class, BasicAdQuery.class);
    public static final BasicProperty<String, BasicAdQuery> KEYWORDS = new BasicProperty<String, BasicAdQuery>("keywords", String.class, BasicAdQuery.class);
    public static final BasicProperty<AdCategoryVO, BasicAdQuery> CATEGORY =
            new BasicProperty<AdCategoryVO, BasicAdQuery>("category", AdCategoryVO.class, BasicAdQuery.class);
    /**
     * OWNER and BROKER share the type UserVO but are separate descriptors, so one query can carry
     * both users without either overwriting the other.
     */
    public static final BasicProperty<UserVO, BasicAdQuery> OWNER = new BasicProperty<UserVO, BasicAdQuery>("owner", UserVO.class, BasicAdQuery.class);
    public static final BasicProperty<UserVO, BasicAdQuery> BROKER = new BasicProperty<UserVO, BasicAdQuery>("broker", UserVO.class, BasicAdQuery.class);
    /**
     * Declared with SetProperty, so getGroups returns a Set rather than a single group. As a Set,
     * it holds each group at most once.
     */
    public static final SetProperty<BasicGroupVO, BasicAdQuery> GROUPS =
            new SetProperty<BasicGroupVO, BasicAdQuery>("groups", BasicGroupVO.class, BasicAdQuery.class);
    /**
     * Several statuses can be given at once here, while BasicAdVO keeps a single STATUS per
     * advertisement.
     */
    public static final SetProperty<AdStatus, BasicAdQuery> STATUSES = new SetProperty<AdStatus, BasicAdQuery>("statuses", AdStatus.class, BasicAdQuery.class);
    /**
     * The currency is stored apart from PRICE_RANGE, which has its own CurrencyAmountRangeDTO
     * type. Setting one leaves the other unchanged.
     */
    public static final BasicProperty<CurrencyVO, BasicAdQuery> CURRENCY =
            new BasicProperty<CurrencyVO, BasicAdQuery>("currency", CurrencyVO.class, BasicAdQuery.class);
    public static final BasicProperty<CurrencyAmountRangeDTO, BasicAdQuery> PRICE_RANGE =
            new BasicProperty<CurrencyAmountRangeDTO, BasicAdQuery>("priceRange", CurrencyAmountRangeDTO.class, BasicAdQuery.class);
    /**
     * PUBLICATION_PERIOD and EXPIRATION_PERIOD both use DatePeriodDTO but are distinct
     * descriptors, so one query can hold two independent date ranges.
     */
    public static final BasicProperty<DatePeriodDTO, BasicAdQuery> PUBLICATION_PERIOD =
            new BasicProperty<DatePeriodDTO, BasicAdQuery>("publicationPeriod", DatePeriodDTO.class, BasicAdQuery.class);
    public static final BasicProperty<DatePeriodDTO, BasicAdQuery> EXPIRATION_PERIOD =
            new BasicProperty<DatePeriodDTO, BasicAdQuery>("expirationPeriod", DatePeriodDTO.class, BasicAdQuery.class);
    /**
     * Uses TimeIntervalDTO rather than DatePeriodDTO, so it is a separate criterion from
     * PUBLICATION_PERIOD even though both concern publication.
     */
    public static final BasicProperty<TimeIntervalDTO, BasicAdQuery> PUBLISHED_SINCE =
            new BasicProperty<TimeIntervalDTO, BasicAdQuery>("publishedSince", TimeIntervalDTO.class, BasicAdQuery.class);
    public static final BasicProperty<String, BasicAdQuery> PRODUCT_NUMBER =
            new BasicProperty<String, BasicAdQuery>("productNumber", String.class, BasicAdQuery.class);
    /**
     * The extra false argument is given only to the two Boolean descriptors here, HAS_IMAGES and
     * RETURN_EDITABLE, whose getters return a primitive boolean.
     */
    public static final BasicProperty<Boolean, BasicAdQuery> HAS_IMAGES =
            new BasicProperty<Boolean, BasicAdQuery>("hasImages", Boolean.class, BasicAdQuery.class, false);
    /**
     * The elements are CustomFieldValueForSearchDTO, while USER_PROFILE_FIELDS below holds the
     * more general BaseValueForSearchDTO. The two sets are kept apart even though both carry field
     * values.
     */
    public static final SetProperty<CustomFieldValueForSearchDTO, BasicAdQuery> AD_CUSTOM_VALUES =
            new SetProperty<CustomFieldValueForSearchDTO, BasicAdQuery>("adCustomValues", CustomFieldValueForSearchDTO.class, BasicAdQuery.class);
    public static final SetProperty<BaseValueForSearchDTO, BasicAdQuery> USER_PROFILE_FIELDS =
            new SetProperty<BaseValueForSearchDTO, BasicAdQuery>("userProfileFields", BaseValueForSearchDTO.class, BasicAdQuery.class);
    /**
     * A single DistanceDTO, kept apart from ADDRESS_RESULT and from every other location-related
     * value.
     */
    public static final BasicProperty<DistanceDTO, BasicAdQuery> DISTANCE =
            new BasicProperty<DistanceDTO, BasicAdQuery>("distance", DistanceDTO.class, BasicAdQuery.class);
    public static final BasicProperty<AdAddressResult, BasicAdQuery> ADDRESS_RESULT =
            new BasicProperty<AdAddressResult, BasicAdQuery>("addressResult", AdAddressResult.class, BasicAdQuery.class);
    /**
     * A single AdOrderBy value. Setting it again replaces the previous one.
     */
    public static final BasicProperty<AdOrderBy, BasicAdQuery> ORDER_BY =
            new BasicProperty<AdOrderBy, BasicAdQuery>("orderBy", AdOrderBy.class, BasicAdQuery.class);
    /**
     * Boolean with the extra false argument, because isReturnEditable unboxes the value.
     */
    public static final BasicProperty<Boolean, BasicAdQuery> RETURN_EDITABLE =
            new BasicProperty<Boolean, BasicAdQuery>("returnEditable", Boolean.class, BasicAdQuery.class, false);
    public static final BasicProperty<AdsSearchState, BasicAdQuery> STATE =
            new BasicProperty<AdsSearchState, BasicAdQuery>("state", AdsSearchState.class, BasicAdQuery.class);

    /**
     * Returns whatever set last stored under AD_CUSTOM_VALUES. No copy or filtering is added at
     * this level.
     */
    public Set<CustomFieldValueForSearchDTO> getAdCustomValues() {
        return get(AD_CUSTOM_VALUES);
    }

    public AdAddressResult getAddressResult() {
        return get(ADDRESS_RESULT);
    }

    public UserVO getBroker() {
        return get(BROKER);
    }

    public AdCategoryVO getCategory() {
        return get(CATEGORY);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public DistanceDTO getDistance() {
        return get(DISTANCE);
    }

    public DatePeriodDTO getExpirationPeriod() {
        return get(EXPIRATION_PERIOD);
    }

    /**
     * Reads the same GROUPS descriptor that setGroups writes. A set passed in is handed straight
     * to set.
     */
    public Set<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public String getKeywords() {
        return get(KEYWORDS);
    }

    public AdOrderBy getOrderBy() {
        return get(ORDER_BY);
    }

    public UserVO getOwner() {
        return get(OWNER);
    }

    public CurrencyAmountRangeDTO getPriceRange() {
        return get(PRICE_RANGE);
    }

    public String getProductNumber() {
        return get(PRODUCT_NUMBER);
    }

    public DatePeriodDTO getPublicationPeriod() {
        return get(PUBLICATION_PERIOD);
    }

    public TimeIntervalDTO getPublishedSince() {
        return get(PUBLISHED_SINCE);
    }

    public AdsSearchState getState() {
        return get(STATE);
    }

    public Set<AdStatus> getStatuses() {
        return get(STATUSES);
    }

    public AdType getType() {
        return get(TYPE);
    }

    public Set<BaseValueForSearchDTO> getUserProfileFields() {
        return get(USER_PROFILE_FIELDS);
    }

    /**
     * Unboxes the Boolean that get returns into a primitive. A null stored value would therefore
     * throw NullPointerException here.
     */
    public boolean isHasImages() {
        return get(HAS_IMAGES);
    }

    /**
     * Same unboxing as isHasImages, applied to RETURN_EDITABLE.
     */
    public boolean isReturnEditable() {
        return get(RETURN_EDITABLE);
    }

    /**
     * Passes the argument straight to set without validation. A null or empty set is accepted as
     * far as this method goes.
     */
    public void setAdCustomValues(final Set<CustomFieldValueForSearchDTO> adCustomValues) {
        set(AD_CUSTOM_VALUES, adCustomValues);
    }

    public void setAddressResult(final AdAddressResult addressResult) {
        set(ADDRESS_RESULT, addressResult);
    }

    public void setBroker(final UserVO broker) {
        set(BROKER, broker);
    }

    public void setCategory(final AdCategoryVO category) {
        set(CATEGORY, category);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public void setDistance(final DistanceDTO distance) {
        set(DISTANCE, distance);
    }

    public void setExpirationPeriod(final DatePeriodDTO expirationPeriod) {
        set(EXPIRATION_PERIOD, expirationPeriod);
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    /**
     * Takes a primitive boolean, which is autoboxed, so this setter never stores null under
     * HAS_IMAGES.
     */
    public void setHasImages(final boolean hasImages) {
        set(HAS_IMAGES, hasImages);
    }

    public void setKeywords(final String keywords) {
        set(KEYWORDS, keywords);
    }

    public void setOrderBy(final AdOrderBy orderBy) {
        set(ORDER_BY, orderBy);
    }

    public void setOwner(final UserVO owner) {
        set(OWNER, owner);
    }

    public void setPriceRange(final CurrencyAmountRangeDTO priceRange) {
        set(PRICE_RANGE, priceRange);
    }

    public void setProductNumber(final String productNumber) {
        set(PRODUCT_NUMBER, productNumber);
    }

    public void setPublicationPeriod(final DatePeriodDTO publicationPeriod) {
        set(PUBLICATION_PERIOD, publicationPeriod);
    }

    public void setPublishedSince(final TimeIntervalDTO publishedSince) {
        set(PUBLISHED_SINCE, publishedSince);
    }

    /**
     * Primitive parameter, so the stored RETURN_EDITABLE value is never null when written through
     * this setter.
     */
    public void setReturnEditable(final boolean returnEditable) {
        set(RETURN_EDITABLE, returnEditable);
    }

    public void setState(final AdsSearchState state) {
        set(STATE, state);
    }

    /**
     * Replaces the whole STATUSES value with the given set. Statuses are not merged into what was
     * stored before.
     */
    public void setStatuses(final Set<AdStatus> statuses) {
        set(STATUSES, statuses);
    }

    public void setType(final AdType type) {
        set(TYPE, type);
    }

    public void setUserProfileFields(final Set<BaseValueForSearchDTO> userProfileFields) {
        set(USER_PROFILE_FIELDS, userProfileFields);
    }
}
