/*
 * One step in a fee run, stored in account_fee_log_events with its type, its time and the user who
 * caused it. This many-to-one on account_fee_log_id is the owning side of AccountFeeLog.events.
 * The network is taken from the owning log, which in turn takes it from its account fee.
 */
package org.alnovel.entities.banking;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.model.banking.accountfees.AccountFeeLogEventType;

/**
 * An event in the execution of an account fee run
 */
@Entity
@Table(name = "account_fee_log_events")
public class AccountFeeLogEvent extends NetworkedEntity {

    private static final long serialVersionUID = -7433744811507363627L;

    @ManyToOne
    @JoinColumn(name = "account_fee_log_id")
    private AccountFeeLog accountFeeLog;

    @ManyToOne
    @JoinColumn(name = "by_id")
    private User by;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "type")
    private AccountFeeLogEventType type;

    public AccountFeeLog getAccountFeeLog() {
        return accountFeeLog;
    }

    public User getBy() {
        return by;
    }

    public Date getDate() {
        return date;
    }

    public AccountFeeLogEventType getType() {
        return type;
    }

    public void setAccountFeeLog(final AccountFeeLog accountFeeLog) {
        this.accountFeeLog = accountFeeLog;
    }

    public void setBy(final User by) {
        this.by = by;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setType(final AccountFeeLogEventType type) {
        this.type = type;
    }

    /**
     * Chains through the log to its account fee, so both must be set or the lookup throws
     * NullPointerException.
     */
    @Override
    public Network getNetwork() {
        return getAccountFeeLog().getNetwork();
    }
}
