/*
 * Records one run of an account fee as a row in account_fee_logs. The row links to the fee that
 * ran, to per-account entries (UserAccountFeeLog) and to events (AccountFeeLogEvent), both mapped
 * from their accountFeeLog side. The run's amount, free base, charged period, recharge attempt and
 * status are plain columns. The period is an embedded DatePeriod whose begin and end go to
 * begin_period and end_period. Network and currency are not stored here but read through the
 * account fee, so the fee must be set before getNetwork is called.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.model.banking.accountfees.AccountFeeLogStatus;

/**
 * Log of a run of an account fee
 */
@Entity
@Table(name = "account_fee_logs")
public class AccountFeeLog extends NetworkedEntity implements HasCurrency {

    private static final long serialVersionUID = -3483081426575203131L;

    @ManyToOne
    @JoinColumn(name = "account_fee_id")
    private AccountFee accountFee;

    /**
     * Inverse side of UserAccountFeeLog.accountFeeLog, so adding to this set alone stores nothing.
     * Each entry's own accountFeeLog must point at this log for the link to be saved.
     */
    @OneToMany(mappedBy = "accountFeeLog")
    private Set<UserAccountFeeLog> accounts = new HashSet<UserAccountFeeLog>();

    @Basic
    @Column(name = "amount")
    @CurrencyScale
    private BigDecimal amount;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    /**
     * Inverse side of AccountFeeLogEvent.accountFeeLog, with the same rule as accounts: the
     * event's reference is what gets stored.
     */
    @OneToMany(mappedBy = "accountFeeLog")
    private List<AccountFeeLogEvent> events = new ArrayList<AccountFeeLogEvent>();

    @Basic
    @Column(name = "free_base")
    @CurrencyScale
    private BigDecimal freeBase;

    /**
     * The overrides rename DatePeriod's begin and end attributes so they map to this table's
     * begin_period and end_period columns.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "begin", column = @Column(name = "begin_period")),
            @AttributeOverride(name = "end", column = @Column(name = "end_period"))
    })
    private DatePeriod period;

    @Basic
    @Column(name = "recharge_attempt")
    private Integer rechargeAttempt;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private AccountFeeLogStatus status;

    public AccountFee getAccountFee() {
        return accountFee;
    }

    public Set<UserAccountFeeLog> getAccounts() {
        return accounts;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Date getDate() {
        return date;
    }

    public List<AccountFeeLogEvent> getEvents() {
        return events;
    }

    public BigDecimal getFreeBase() {
        return freeBase;
    }

    public DatePeriod getPeriod() {
        return period;
    }

    public Integer getRechargeAttempt() {
        return rechargeAttempt;
    }

    public AccountFeeLogStatus getStatus() {
        return status;
    }

    public void setAccountFee(final AccountFee accountFee) {
        this.accountFee = accountFee;
    }

    public void setAccounts(final Set<UserAccountFeeLog> accounts) {
        this.accounts = accounts;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setEvents(final List<AccountFeeLogEvent> events) {
        this.events = events;
    }

    public void setFreeBase(final BigDecimal freeBase) {
        this.freeBase = freeBase;
    }

    public void setPeriod(final DatePeriod period) {
        this.period = period;
    }

    public void setRechargeAttempt(final Integer rechargeAttempt) {
        this.rechargeAttempt = rechargeAttempt;
    }

    public void setStatus(final AccountFeeLogStatus status) {
        this.status = status;
    }

    /**
     * The network comes from the account fee, with no null check, so this throws
     * NullPointerException when no fee is set.
     */
    @Override
    public Network getNetwork() {
        return getAccountFee().getNetwork();
    }

    /**
     * Null-safe, unlike getNetwork: without an account fee it returns null, otherwise the fee's
     * currency.
     */
    @Override
    public Currency getCurrency() {
        return getAccountFee() == null ? null : getAccountFee().getCurrency();
    }
}
