/*
 * Currency amount that also holds a decimal rate, the date of that rate and a raw rate of
 * caller-chosen type T.
 */
package org.alnovel.entities.utils;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.entities.banking.Currency;

public class RatedCurrencyAmount<T> extends CurrencyAmount {
    private Date date;
    private BigDecimal rate;
    private T rawRate;

    public RatedCurrencyAmount() {
    }

    /**
     * Sets only amount, raw rate and currency; rate and date stay null until their setters run,
     * and nothing here derives rate from the raw rate.
     */
    public RatedCurrencyAmount(BigDecimal amount, T anyRawRate, Currency currency) {
        setAmount(amount);
        this.rawRate = anyRawRate;
        setCurrency(currency);
    }

    public Date getDate() {
        return date;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public T getRawRate() {
        return rawRate;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setRate(final BigDecimal rate) {
        this.rate = rate;
    }

    public void setRawRate(final T rawRate) {
        this.rawRate = rawRate;
    }
}
