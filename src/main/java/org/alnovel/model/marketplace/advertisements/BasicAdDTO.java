/*
 * Holds the values that both kinds of advertisement share. These are the owner, status, rich-text
 * description, creation date, publication period, price, promotional price and period, categories,
 * addresses, custom field values, uploaded temporary images and authorization notes. It extends
 * NamedEntityDTO and stores each value in the inherited property store through a static
 * descriptor. It implements ModelWithCustomValues with CustomFieldValueDTO, which matches the
 * element type of getCustomValues. The constructor seeds an empty custom-values list, and
 * AdvertisementDTO and AdWebShopDTO inherit that through their implicit constructors.
 */
package org.alnovel.model.marketplace.advertisements;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.system.images.TempImageVO;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.DateTime;

/**
 * Base DTO for advertisements.
 */
public class BasicAdDTO extends NamedEntityDTO implements ModelWithCustomValues<CustomFieldValueDTO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, BasicAdDTO> OWNER = new BasicProperty<UserVO, BasicAdDTO>("owner", UserVO.class, BasicAdDTO.class);
    public static final BasicProperty<AdStatus, BasicAdDTO> STATUS = new BasicProperty<AdStatus, BasicAdDTO>("status", AdStatus.class, BasicAdDTO.class);
    /**
     * The only descriptor here declared with trim and text mode arguments, TrimMode.BOTH and
     * TextMode.RICH. The other string here, AUTHORIZATION_NOTES, is declared without them.
     */
    public static final BasicProperty<String, BasicAdDTO> DESCRIPTION =
            new BasicProperty<String, BasicAdDTO>("description", String.class, BasicAdDTO.class, TrimMode.BOTH, TextMode.RICH);
    public static final BasicProperty<DateTime, BasicAdDTO> CREATION_DATE =
            new BasicProperty<DateTime, BasicAdDTO>("creationDate", DateTime.class, BasicAdDTO.class);
    public static final BasicProperty<DatePeriodDTO, BasicAdDTO> PUBLICATION_PERIOD =
            new BasicProperty<DatePeriodDTO, BasicAdDTO>("publicationPeriod", DatePeriodDTO.class, BasicAdDTO.class);
    /**
     * The price is a CurrencyAmountDTO, while PROMOTIONAL_PRICE below is a bare BigDecimal, so the
     * promotional amount carries no currency of its own.
     */
    public static final BasicProperty<CurrencyAmountDTO, BasicAdDTO> PRICE =
            new BasicProperty<CurrencyAmountDTO, BasicAdDTO>("price", CurrencyAmountDTO.class, BasicAdDTO.class);
    public static final BasicProperty<BigDecimal, BasicAdDTO> PROMOTIONAL_PRICE =
            new BasicProperty<BigDecimal, BasicAdDTO>("promotionalPrice", BigDecimal.class, BasicAdDTO.class);
    /**
     * PROMOTIONAL_PERIOD and PROMOTIONAL_PERIOD_ACTIVE are stored separately. Setting a period
     * does not change the flag, and the flag does not read the period.
     */
    public static final BasicProperty<DatePeriodDTO, BasicAdDTO> PROMOTIONAL_PERIOD =
            new BasicProperty<DatePeriodDTO, BasicAdDTO>("promotionalPeriod", DatePeriodDTO.class, BasicAdDTO.class);
    /**
     * Declared with false as its last argument. isPromotionalPeriodActive unboxes to boolean, so a
     * null from the store would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, BasicAdDTO> PROMOTIONAL_PERIOD_ACTIVE =
            new BasicProperty<Boolean, BasicAdDTO>("promotionalPeriodActive", Boolean.class, BasicAdDTO.class, false);
    /**
     * Categories, addresses and uploaded images are Sets. Custom values alone are a List, which
     * keeps the order they were set in.
     */
    public static final SetProperty<AdCategoryVO, BasicAdDTO> CATEGORIES =
            new SetProperty<AdCategoryVO, BasicAdDTO>("categories", AdCategoryVO.class, BasicAdDTO.class);
    public static final SetProperty<UserAddressVO, BasicAdDTO> ADDRESSES =
            new SetProperty<UserAddressVO, BasicAdDTO>("addresses", UserAddressVO.class, BasicAdDTO.class);
    public static final ListProperty<CustomFieldValueDTO, BasicAdDTO> CUSTOM_VALUES =
            new ListProperty<CustomFieldValueDTO, BasicAdDTO>("customValues", CustomFieldValueDTO.class, BasicAdDTO.class);
    /**
     * Holds TempImageVO entries, a different type from the AdImageVO list in AdViewData.
     */
    public static final SetProperty<TempImageVO, BasicAdDTO> UPLOADED_IMAGES =
            new SetProperty<TempImageVO, BasicAdDTO>("uploadedImages", TempImageVO.class, BasicAdDTO.class);
    public static final BasicProperty<String, BasicAdDTO> AUTHORIZATION_NOTES =
            new BasicProperty<String, BasicAdDTO>("authorizationNotes", String.class, BasicAdDTO.class);

    public BasicAdDTO() {
        // Gives each instance its own new empty ArrayList. A freshly built DTO therefore returns
        // an empty list from getCustomValues, until setCustomValues replaces it.
        setCustomValues(new ArrayList<CustomFieldValueDTO>());
    }

    public Set<UserAddressVO> getAddresses() {
        return get(ADDRESSES);
    }

    public String getAuthorizationNotes() {
        return get(AUTHORIZATION_NOTES);
    }

    public Set<AdCategoryVO> getCategories() {
        return get(CATEGORIES);
    }

    public DateTime getCreationDate() {
        return get(CREATION_DATE);
    }

    public List<CustomFieldValueDTO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public UserVO getOwner() {
        return get(OWNER);
    }

    public CurrencyAmountDTO getPrice() {
        return get(PRICE);
    }

    public DatePeriodDTO getPromotionalPeriod() {
        return get(PROMOTIONAL_PERIOD);
    }

    public BigDecimal getPromotionalPrice() {
        return get(PROMOTIONAL_PRICE);
    }

    public DatePeriodDTO getPublicationPeriod() {
        return get(PUBLICATION_PERIOD);
    }

    public AdStatus getStatus() {
        return get(STATUS);
    }

    public Set<TempImageVO> getUploadedImages() {
        return get(UPLOADED_IMAGES);
    }

    /**
     * Returns a primitive boolean, unboxed from the stored value.
     */
    public boolean isPromotionalPeriodActive() {
        return get(PROMOTIONAL_PERIOD_ACTIVE);
    }

    public void setAddresses(final Set<UserAddressVO> addresses) {
        set(ADDRESSES, addresses);
    }

    public void setAuthorizationNotes(final String authorizationNotes) {
        set(AUTHORIZATION_NOTES, authorizationNotes);
    }

    public void setCategories(final Set<AdCategoryVO> categories) {
        set(CATEGORIES, categories);
    }

    public void setCreationDate(final DateTime creationDate) {
        set(CREATION_DATE, creationDate);
    }

    /**
     * Replaces the list reference, including the one installed by the constructor. A null argument
     * is passed to set unchanged.
     */
    public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    public void setOwner(final UserVO owner) {
        set(OWNER, owner);
    }

    public void setPrice(final CurrencyAmountDTO price) {
        set(PRICE, price);
    }

    public void setPromotionalPeriod(final DatePeriodDTO promotionalPeriod) {
        set(PROMOTIONAL_PERIOD, promotionalPeriod);
    }

    /**
     * Takes a primitive boolean, boxed before set, so this setter cannot store null.
     */
    public void setPromotionalPeriodActive(final boolean promotionalPeriodActive) {
        set(PROMOTIONAL_PERIOD_ACTIVE, promotionalPeriodActive);
    }

    public void setPromotionalPrice(final BigDecimal promotionalPrice) {
        set(PROMOTIONAL_PRICE, promotionalPrice);
    }

    public void setPublicationPeriod(final DatePeriodDTO publicationPeriod) {
        set(PUBLICATION_PERIOD, publicationPeriod);
    }

    public void setStatus(final AdStatus status) {
        set(STATUS, status);
    }

    public void setUploadedImages(final Set<TempImageVO> uploadedImages) {
        set(UPLOADED_IMAGES, uploadedImages);
    }
}
