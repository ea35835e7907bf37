/*
 * Wraps an AdDeliveryMethodDTO for editing, through EntityData typed with that DTO, and adds the
 * list of currencies offered for the price.
 */
package org.alnovel.model.marketplace.webshopdeliverymethods;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Data for editing a web shop delivery method.
 */
public class AdDeliveryMethodData extends EntityData<AdDeliveryMethodDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * A ListProperty of CurrencyVO, whose getter and setter forward to get and set.
     */
    public static final ListProperty<CurrencyVO, AdDeliveryMethodData> CURRENCIES =
            new ListProperty<CurrencyVO, AdDeliveryMethodData>("currencies", CurrencyVO.class, AdDeliveryMethodData.class);

    public List<CurrencyVO> getCurrencies() {
        return get(CURRENCIES);
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        set(CURRENCIES, currencies);
    }
}
