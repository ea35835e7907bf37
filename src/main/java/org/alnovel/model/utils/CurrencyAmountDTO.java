/*
 * An amount paired with its currency, stored as two bean properties and exposed through
 * ICurrencyAmount. ModelHelper.currencyAmount builds one from a currency and an amount, and
 * returns null instead when the amount is null.
 */
package org.alnovel.model.utils;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * An amount in a currency
 */
public class CurrencyAmountDTO extends Bean implements ICurrencyAmount {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BigDecimal, CurrencyAmountDTO> AMOUNT = new BasicProperty<BigDecimal, CurrencyAmountDTO>("amount", BigDecimal.class, CurrencyAmountDTO.class);
    public static final BasicProperty<CurrencyVO, CurrencyAmountDTO> CURRENCY = new BasicProperty<CurrencyVO, CurrencyAmountDTO>("currency", CurrencyVO.class, CurrencyAmountDTO.class);

    public CurrencyAmountDTO() {
    }

    /**
     * Creates the bean with a single property already set, such as AMOUNT or CURRENCY. The bound ?
     * super CurrencyAmountDTO also accepts a property declared for a supertype of this class.
     */
    public <T> CurrencyAmountDTO(final Property<T, ? super CurrencyAmountDTO> property, final T value) {
        set(property, value);
    }

    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }
}
