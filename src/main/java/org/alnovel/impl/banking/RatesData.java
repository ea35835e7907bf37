/*
 * Mutable holder for one account's rate state at one date. It holds the A and D rate values, the
 * raw emission and expiration dates, the rate balance correction and the virtual rated balance.
 * getRates and getFromRates fill it, complete nulls the fields of rate types that are not visible,
 * and persist turns it into a stored AccountRates row.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.entities.utils.RatedAccountEntity;
import org.alnovel.model.banking.rates.HasRates;

public class RatesData implements HasRates, RatedAccountEntity {

    private BigDecimal aRate;
    private BigDecimal dRate;
    /**
     * The moment the values refer to; getRates sets it to now when asked with a null time.
     */
    private Date date;
    private Date emissionDate;
    private Date expirationDate;
    private BigDecimal rateBalanceCorrection;

    /**
     * Balance plus rate balance correction. Unlike the other fields it overrides no interface
     * method, and persist does not store it.
     */
    private BigDecimal virtualRatedBalance;

    @Override
    public BigDecimal getARate() {
        return aRate;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public BigDecimal getDRate() {
        return dRate;
    }

    @Override
    public Date getEmissionDate() {
        return emissionDate;
    }

    @Override
    public Date getExpirationDate() {
        return expirationDate;
    }

    @Override
    public BigDecimal getRateBalanceCorrection() {
        return rateBalanceCorrection;
    }

    public BigDecimal getVirtualRatedBalance() {
        return virtualRatedBalance;
    }

    @Override
    public void setARate(final BigDecimal aRate) {
        this.aRate = aRate;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    @Override
    public void setDRate(final BigDecimal dRate) {
        this.dRate = dRate;
    }

    @Override
    public void setEmissionDate(final Date emissionDate) {
        this.emissionDate = emissionDate;
    }

    @Override
    public void setExpirationDate(final Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Override
    public void setRateBalanceCorrection(final BigDecimal rateBalanceCorrection) {
        this.rateBalanceCorrection = rateBalanceCorrection;
    }

    public void setVirtualRatedBalance(final BigDecimal virtualRatedBalance) {
        this.virtualRatedBalance = virtualRatedBalance;
    }
}
