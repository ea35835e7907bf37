/*
 * Records one charge of an account fee against a single user account. It links that account to the
 * AccountFeeLog run that produced the charge and stores the amount, timestamp, status and recharge
 * attempt. The AccountFeeTransfer rows made for the charge point back to it. Network and currency
 * are not stored here but are read through the linked account, so the account must be set before
 * either is asked for.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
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
import org.alnovel.model.banking.accountfees.UserAccountFeeStatus;

/**
 * Log of the charge of an account fee over an account
 */
@Entity
@Table(name = "user_account_fee_logs")
public class UserAccountFeeLog extends NetworkedEntity implements HasCurrency {

    private static final long serialVersionUID = -3531761219854815814L;

    /**
     * Owning side of UserAccount's accountFeeLogs set: only this field writes account_id, so a log
     * added to that set without this field set is not linked in the database.
     */
    @ManyToOne
    @JoinColumn(name = "account_id")
    private UserAccount account;

    /**
     * Owning side of the link to the fee run; account_fee_log_id is written only from this field.
     */
    @ManyToOne
    @JoinColumn(name = "account_fee_log_id")
    private AccountFeeLog accountFeeLog;

    @Basic
    @Column(name = "amount")
    @CurrencyScale
    private BigDecimal amount;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    @Basic
    @Column(name = "recharge_attempt")
    private Integer rechargeAttempt;

    /**
     * Stored as the constant's name, so renaming a UserAccountFeeStatus constant leaves existing
     * rows unreadable.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private UserAccountFeeStatus status;

    /**
     * Inverse side, owned by AccountFeeTransfer's userAccountFeeLog field: this set is filled on
     * load, and changes made only to it are not persisted.
     */
    @OneToMany(mappedBy = "userAccountFeeLog")
    private Set<AccountFeeTransfer> transfers = new HashSet<AccountFeeTransfer>();

    public UserAccount getAccount() {
        return account;
    }

    public AccountFeeLog getAccountFeeLog() {
        return accountFeeLog;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Date getDate() {
        return date;
    }

    public Integer getRechargeAttempt() {
        return rechargeAttempt;
    }

    public UserAccountFeeStatus getStatus() {
        return status;
    }

    public Set<AccountFeeTransfer> getTransfers() {
        return transfers;
    }

    public void setAccount(final UserAccount account) {
        this.account = account;
    }

    public void setAccountFeeLog(final AccountFeeLog accountFeeLog) {
        this.accountFeeLog = accountFeeLog;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setRechargeAttempt(final Integer rechargeAttempt) {
        this.rechargeAttempt = rechargeAttempt;
    }

    public void setStatus(final UserAccountFeeStatus status) {
        this.status = status;
    }

    public void setTransfers(final Set<AccountFeeTransfer> transfers) {
        this.transfers = transfers;
    }

    @Override
    public Network getNetwork() {
        // Has no null check, unlike getCurrency, so calling it before an account is set throws
        // NullPointerException.
        return getAccount().getNetwork();
    }

    @Override
    public Currency getCurrency() {
        // Returns null instead of failing while no account is linked.
        return getAccount() == null ? null : getAccount().getCurrency();
    }
}
