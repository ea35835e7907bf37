/*
 * Holds the rate data of an account at one moment, stored in account_rates: emission and
 * expiration dates plus a rate balance correction. These are exposed through the
 * RatedAccountEntity interface, so shared rate code can read and write them. The time column
 * records the moment the rates belong to, and the network is taken from the account.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.MaxScale;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.utils.RatedAccountEntity;

/**
 * The rates of an account at some moment in time
 */
@Entity
@Table(name = "account_rates")
public class AccountRates extends NetworkedEntity implements RatedAccountEntity {

    private static final long serialVersionUID = 7623373920386751436L;

    @ManyToOne
    @JoinColumn(name = "account_id")
    private Account account;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "emission_date")
    private Date emissionDate;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "expiration_date")
    private Date expirationDate;

    @Basic
    @Column(name = "rate_balance_correction")
    @MaxScale
    private BigDecimal rateBalanceCorrection;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "time")
    private Date time;

    public Account getAccount() {
        return account;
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

    public Date getTime() {
        return time;
    }

    public void setAccount(final Account account) {
        this.account = account;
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

    public void setTime(final Date time) {
        this.time = time;
    }

    /**
     * Requires the account to be set, since getAccount() is dereferenced without a check.
     */
    @Override
    public Network getNetwork() {
        return getAccount().getNetwork();
    }
}
