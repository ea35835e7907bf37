/*
 * Describes an advertisement interest as a named entity whose filters are an ad type, a category,
 * a set of keywords and a price range, tied to users through owner and user. Every field is a
 * static property descriptor, and each getter or setter only forwards to the inherited get or set
 * with that descriptor. The class does no validation and computes no values, so any rule between
 * the fields is left to whoever fills it.
 */
package org.alnovel.model.marketplace.interests;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountRangeDTO;

/**
 * DTO for advertisement interests: the advertisements a user wants to be notified about.
 */
public class AdInterestDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * OWNER and USER both hold a UserVO but use different keys, "owner" and "user". Writing one
     * leaves the other unchanged.
     */
    public static final BasicProperty<UserVO, AdInterestDTO> OWNER = new BasicProperty<UserVO, AdInterestDTO>("owner", UserVO.class, AdInterestDTO.class);
    public static final BasicProperty<AdType, AdInterestDTO> AD_TYPE = new BasicProperty<AdType, AdInterestDTO>("adType", AdType.class, AdInterestDTO.class);
    public static final BasicProperty<AdCategoryVO, AdInterestDTO> CATEGORY =
            new BasicProperty<AdCategoryVO, AdInterestDTO>("category", AdCategoryVO.class, AdInterestDTO.class);
    /**
     * A SetProperty rather than a BasicProperty, so the value is a Set of String and equal
     * keywords count only once.
     */
    public static final SetProperty<String, AdInterestDTO> KEYWORDS = new SetProperty<String, AdInterestDTO>("keywords", String.class, AdInterestDTO.class);
    /**
     * Holds a whole CurrencyAmountRangeDTO under one key, so the bounds of the range are set
     * together through setPriceRange.
     */
    public static final BasicProperty<CurrencyAmountRangeDTO, AdInterestDTO> PRICE_RANGE =
            new BasicProperty<CurrencyAmountRangeDTO, AdInterestDTO>("priceRange", CurrencyAmountRangeDTO.class, AdInterestDTO.class);
    /**
     * Kept apart from OWNER. getUser and setUser touch only the "user" key.
     */
    public static final BasicProperty<UserVO, AdInterestDTO> USER = new BasicProperty<UserVO, AdInterestDTO>("user", UserVO.class, AdInterestDTO.class);

    public AdType getAdType() {
        return get(AD_TYPE);
    }

    public AdCategoryVO getCategory() {
        return get(CATEGORY);
    }

    public Set<String> getKeywords() {
        return get(KEYWORDS);
    }

    public UserVO getOwner() {
        return get(OWNER);
    }

    public CurrencyAmountRangeDTO getPriceRange() {
        return get(PRICE_RANGE);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setAdType(final AdType adType) {
        set(AD_TYPE, adType);
    }

    public void setCategory(final AdCategoryVO category) {
        set(CATEGORY, category);
    }

    public void setKeywords(final Set<String> keywords) {
        set(KEYWORDS, keywords);
    }

    public void setOwner(final UserVO owner) {
        set(OWNER, owner);
    }

    public void setPriceRange(final CurrencyAmountRangeDTO priceRange) {
        set(PRICE_RANGE, priceRange);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
