package org.alnovel.model.utils;

import java.math.BigDecimal;

import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * An amount in a currency
 */
public interface ICurrencyAmount {

    BigDecimal getAmount();

    CurrencyVO getCurrency();
}
