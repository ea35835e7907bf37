/*
 * Represents one advertisement as it appears in search results. Each attribute is stored through a
 * typed descriptor declared as a static constant and read or written through the inherited get and
 * set. Categories can be several, so they use SetProperty. Every other attribute holds a single
 * value. The two constructors create an instance either empty or with an id, which is passed to
 * the superclass. Prices appear in two forms: PRICE pairs an amount with its currency, while the
 * promotional and current prices are bare BigDecimal amounts.
 */
package org.alnovel.model.marketplace.advertisements;

import java.math.BigDecimal;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Base VO for advertisements, as listed in search results.
 */
public class BasicAdVO extends NamedEntityVO {

    /**
     * Fixed serialization version. A mismatch makes Java reject previously serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Also named "type", like BasicAdQuery.TYPE, but owned by BasicAdVO, so the two are distinct
     * descriptors.
     */
    public static final BasicProperty<AdType, BasicAdVO> TYPE = new BasicProperty<AdType, BasicAdVO>("type", AdType.class, BasicAdVO.class);
    public static final BasicProperty<AdStatus, BasicAdVO> STATUS = new BasicProperty<AdStatus, BasicAdVO>("status", AdStatus.class, BasicAdVO.class);
    public static final BasicProperty<String, BasicAdVO> DESCRIPTION = new BasicProperty<String, BasicAdVO>("description", String.class, BasicAdVO.class);
    public static final BasicProperty<UserVO, BasicAdVO> OWNER = new BasicProperty<UserVO, BasicAdVO>("owner", UserVO.class, BasicAdVO.class);
    public static final BasicProperty<DatePeriodDTO, BasicAdVO> PUBLICATION_PERIOD =
            new BasicProperty<DatePeriodDTO, BasicAdVO>("publicationPeriod", DatePeriodDTO.class, BasicAdVO.class);
    /**
     * Held as a CurrencyAmountDTO, unlike the two BigDecimal prices below.
     */
    public static final BasicProperty<CurrencyAmountDTO, BasicAdVO> PRICE =
            new BasicProperty<CurrencyAmountDTO, BasicAdVO>("price", CurrencyAmountDTO.class, BasicAdVO.class);
    /**
     * A plain BigDecimal with no currency object of its own, in contrast to PRICE.
     */
    public static final BasicProperty<BigDecimal, BasicAdVO> PROMOTIONAL_PRICE =
            new BasicProperty<BigDecimal, BasicAdVO>("promotionalPrice", BigDecimal.class, BasicAdVO.class);
    /**
     * Carries the extra false argument that the primitive Boolean descriptors in this class use.
     * isPromotionalPeriodActive unboxes it.
     */
    public static final BasicProperty<Boolean, BasicAdVO> PROMOTIONAL_PERIOD_ACTIVE =
            new BasicProperty<Boolean, BasicAdVO>("promotionalPeriodActive", Boolean.class, BasicAdVO.class, false);
    /**
     * Another bare BigDecimal. No method here derives it from PRICE or PROMOTIONAL_PRICE; it is
     * only stored and returned.
     */
    public static final BasicProperty<BigDecimal, BasicAdVO> CURRENT_PRICE =
            new BasicProperty<BigDecimal, BasicAdVO>("currentPrice", BigDecimal.class, BasicAdVO.class);
    /**
     * Multi-valued, so getCategories returns a Set and each category appears at most once.
     */
    public static final SetProperty<AdCategoryVO, BasicAdVO> CATEGORIES =
            new SetProperty<AdCategoryVO, BasicAdVO>("categories", AdCategoryVO.class, BasicAdVO.class);
    /**
     * Holds one AdImageVO per advertisement.
     */
    public static final BasicProperty<AdImageVO, BasicAdVO> IMAGE = new BasicProperty<AdImageVO, BasicAdVO>("image", AdImageVO.class, BasicAdVO.class);
    public static final BasicProperty<UserAddressVO, BasicAdVO> ADDRESS =
            new BasicProperty<UserAddressVO, BasicAdVO>("address", UserAddressVO.class, BasicAdVO.class);
    /**
     * IN_STOCK and EDITABLE both take the extra false argument, because their getters unbox to a
     * primitive boolean.
     */
    public static final BasicProperty<Boolean, BasicAdVO> IN_STOCK = new BasicProperty<Boolean, BasicAdVO>("inStock", Boolean.class, BasicAdVO.class, false);
    public static final BasicProperty<Boolean, BasicAdVO> EDITABLE = new BasicProperty<Boolean, BasicAdVO>("editable", Boolean.class, BasicAdVO.class, false);

    /**
     * Empty constructor, leaving every property to the setters.
     */
    public BasicAdVO() {
    }

    /**
     * Hands the id to the superclass constructor. No property in this class is set by it.
     */
    public BasicAdVO(final Long id) {
        super(id);
    }

    public UserAddressVO getAddress() {
        return get(ADDRESS);
    }

    public Set<AdCategoryVO> getCategories() {
        return get(CATEGORIES);
    }

    public BigDecimal getCurrentPrice() {
        return get(CURRENT_PRICE);
    }

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public AdImageVO getImage() {
        return get(IMAGE);
    }

    public UserVO getOwner() {
        return get(OWNER);
    }

    public CurrencyAmountDTO getPrice() {
        return get(PRICE);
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

    public AdType getType() {
        return get(TYPE);
    }

    /**
     * Unboxing to a primitive boolean means a null EDITABLE value would throw NullPointerException
     * here.
     */
    public boolean isEditable() {
        return get(EDITABLE);
    }

    public boolean isInStock() {
        return get(IN_STOCK);
    }

    public boolean isPromotionalPeriodActive() {
        return get(PROMOTIONAL_PERIOD_ACTIVE);
    }

    public void setAddress(final UserAddressVO address) {
        set(ADDRESS, address);
    }

    public void setCategories(final Set<AdCategoryVO> categories) {
        set(CATEGORIES, categories);
    }

    public void setCurrentPrice(final BigDecimal currentPrice) {
        set(CURRENT_PRICE, currentPrice);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    /**
     * The primitive parameter is autoboxed, so this path always stores a non-null Boolean.
     */
    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setImage(final AdImageVO image) {
        set(IMAGE, image);
    }

    public void setInStock(final boolean inStock) {
        set(IN_STOCK, inStock);
    }

    public void setOwner(final UserVO owner) {
        set(OWNER, owner);
    }

    public void setPrice(final CurrencyAmountDTO price) {
        set(PRICE, price);
    }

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

    public void setType(final AdType type) {
        set(TYPE, type);
    }
}
