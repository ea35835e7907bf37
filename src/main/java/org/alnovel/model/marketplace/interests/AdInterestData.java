/*
 * Wraps an AdInterestDTO for editing, through EntityData typed with that DTO. It adds the category
 * and currency lists a form would choose from and a flag, selectAdType. Each accessor forwards to
 * the inherited get or set with its static descriptor.
 */
package org.alnovel.model.marketplace.interests;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;

/**
 * Data for editing an advertisement interest.
 */
public class AdInterestData extends EntityData<AdInterestDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * A ListProperty, so getCategories returns a List of AdCategoryDetailedVO in the order it was
     * set.
     */
    public static final ListProperty<AdCategoryDetailedVO, AdInterestData> CATEGORIES =
            new ListProperty<AdCategoryDetailedVO, AdInterestData>("categories", AdCategoryDetailedVO.class, AdInterestData.class);
    public static final ListProperty<CurrencyVO, AdInterestData> CURRENCIES =
            new ListProperty<CurrencyVO, AdInterestData>("currencies", CurrencyVO.class, AdInterestData.class);
    /**
     * Built with an extra false argument, unlike the list properties. isSelectAdType unboxes what
     * get returns into a primitive boolean, so a stored null would throw a NullPointerException
     * there.
     */
    public static final BasicProperty<Boolean, AdInterestData> SELECT_AD_TYPE =
            new BasicProperty<Boolean, AdInterestData>("selectAdType", Boolean.class, AdInterestData.class, false);

    public List<AdCategoryDetailedVO> getCategories() {
        return get(CATEGORIES);
    }

    public List<CurrencyVO> getCurrencies() {
        return get(CURRENCIES);
    }

    public boolean isSelectAdType() {
        return get(SELECT_AD_TYPE);
    }

    public void setCategories(final List<AdCategoryDetailedVO> categories) {
        set(CATEGORIES, categories);
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        set(CURRENCIES, currencies);
    }

    public void setSelectAdType(final boolean selectAdType) {
        set(SELECT_AD_TYPE, selectAdType);
    }
}
