package org.alnovel.model.utils;

import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * A range of amounts in a currency
 */
public interface ICurrencyAmountRange extends IDecimalRange {

    /**
     * Returns the VO directly, unlike ICurrencyAmount, which returns ICurrency.
     */
    CurrencyVO getCurrency();
}
