package org.alnovel.model.utils;

import java.math.BigDecimal;

import org.alnovel.model.banking.currencies.ICurrency;

/**
 * An amount in a currency
 */
public interface ICurrencyAmount {

    BigDecimal getAmount();

    ICurrency getCurrency();
}
