/*
 * Records an account's balance and reserved amount at the moment it was closed, with the closing
 * date indexed. Currency and network are not stored but read from the linked account, so account
 * must be set before either is called.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;

/**
 * Represents the balance of a closed account
 * 
 */
@Entity
@Table(name = "closed_account_balances", indexes = { @Index(name = "ix_closed_account_balances_date", columnList = "date") })
public class ClosedAccountBalance extends NetworkedEntity implements HasCurrency {

	static final long serialVersionUID = -3580267493840406799L;

	// The join column is nullable; until the account is set, getCurrency and getNetwork throw
	// NullPointerException.
	@ManyToOne
	@JoinColumn(name = "account_id")
	private Account account;

	/**
	 * The date which the balance was closed
	 */
	@Basic
	@Column(name = "date")
	@Temporal(TemporalType.TIMESTAMP)
	private Date date;

	/**
	 * The balance value when the account was closed
	 */
	@Basic
	@Column(name = "balance")
	@CurrencyScale
	private BigDecimal balance = BigDecimal.ZERO;

	/**
	 * The reserved value when the account was closed
	 */
	@Basic
	@Column(name = "reserved")
	@CurrencyScale
	private BigDecimal reserved = BigDecimal.ZERO;

	public Account getAccount() {
		return account;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	@Override
	public Currency getCurrency() {
		return account.getCurrency();
	}

	public Date getDate() {
		return date;
	}

	@Override
	public Network getNetwork() {
		return account.getNetwork();
	}

	public BigDecimal getReserved() {
		return reserved;
	}

	public void setAccount(final Account account) {
		this.account = account;
	}

	// Balance and reserved start at BigDecimal.ZERO, so an unset value is persisted as zero rather
	// than null.
	public void setBalance(final BigDecimal balance) {
		this.balance = balance;
	}

	// Stored as a full timestamp, so the date keeps the time of closing as well as the day.
	public void setDate(final Date date) {
		this.date = date;
	}

	public void setReserved(final BigDecimal reserved) {
		this.reserved = reserved;
	}

}
