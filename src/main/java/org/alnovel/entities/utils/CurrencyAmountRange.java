/*
 * Holds a lower and an upper BigDecimal bound in one currency as an embeddable value, stored in
 * the owner's currency_id, min and max columns, and exposes the bounds through the Range
 * interface. Neither the constructor nor the setters check that min does not exceed max, or that
 * either bound is set.
 */
package org.alnovel.entities.utils;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.HasCurrency;
import org.alnovel.model.utils.Range;

/**
 * A range of amounts in a currency
 */
@Embeddable
public class CurrencyAmountRange implements HasCurrency, Cloneable, Serializable, Range<BigDecimal> {

    private static final long serialVersionUID = 2791816914433200590L;

    @ManyToOne
    @JoinColumn(name = "currency_id")
    private Currency currency;

    @Basic
    @Column(name = "max")
    @CurrencyScale
    private BigDecimal max;

    @Basic
    @Column(name = "min")
    @CurrencyScale
    private BigDecimal min;

    public CurrencyAmountRange() {
    }

    /**
     * Arguments go in the order currency, min, max, even though the fields are declared max before
     * min.
     */
    public CurrencyAmountRange(final Currency currency, final BigDecimal min, final BigDecimal max) {
        this.currency = currency;
        this.min = min;
        this.max = max;
    }

    public Currency getCurrency() {
        return currency;
    }

    @Override
    public BigDecimal getMax() {
        return max;
    }

    @Override
    public BigDecimal getMin() {
        return min;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    public void setMax(final BigDecimal max) {
        this.max = max;
    }

    public void setMin(final BigDecimal min) {
        this.min = min;
    }
}
