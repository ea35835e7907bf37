/*
 * Pairs a BigDecimal amount with a Currency as an embeddable value, so an owning entity stores it
 * in its own amount and currency_id columns. Instances are ordered by amount alone through
 * compareTo.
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
import org.alnovel.model.utils.ICurrencyAmount;

/**
 * An amount in a currency
 */
@Embeddable
public class CurrencyAmount implements HasCurrency, ICurrencyAmount, Cloneable, Serializable, Comparable<CurrencyAmount> {

    private static final long serialVersionUID = -7685850792449733457L;

    @Basic
    @Column(name = "amount")
    @CurrencyScale
    private BigDecimal amount;

    @ManyToOne
    @JoinColumn(name = "currency_id")
    private Currency currency;

    public CurrencyAmount() {
    }

    public CurrencyAmount(final Currency currency, final BigDecimal amount) {
        this.currency = currency;
        this.amount = amount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    /**
     * Compares by amount, with a missing amount first. The currencies are not compared.
     */
    @Override
    public int compareTo(final CurrencyAmount other) {
        // Null amounts are handled before BigDecimal.compareTo, which would throw on null: null
        // against 5 gives -1, 5 against null gives 1, and two nulls give 0. A null other object
        // still throws.
        if (amount == null || other.amount == null) {
            return amount == null ? other.amount == null ? 0 : -1 : 1;
        }
        // BigDecimal.compareTo ignores scale, so 1.0 and 1.00 compare as equal and give 0.
        return amount.compareTo(other.amount);
    }
}
