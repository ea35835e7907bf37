package org.alnovel.model.utils;

import java.math.BigDecimal;

import org.alnovel.model.banking.currencies.ICurrency;

/**
 * An amount in a currency: a model amount or a stored one (entities.utils.CurrencyAmount)
 */
public interface ICurrencyAmount {

    BigDecimal getAmount();

    /**
     * Implementations may narrow this; CurrencyAmountDTO returns CurrencyVO.
     */
    ICurrency getCurrency();
}
