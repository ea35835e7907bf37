/*
 * Maps an account of some account type, kept with all its subclasses in the accounts table and
 * told apart by the subclass column. It links to a required type and an optional user. Alongside
 * these it holds collections mapped from related entities: limit logs, rates, amount reservations
 * and closed balances. It also keeps a single rates reference and several timestamps. Network and
 * currency are both read through the type. Each concrete subclass supplies its nature and owner.
 */
package org.alnovel.entities.banking;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.ProcessableForDataTranslation;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;

/**
 * An account, owned either by the system or by a user, of an account type
 */
@Entity
@Table(name = "accounts")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class Account extends NetworkedEntity implements HasCurrency, ProcessableForDataTranslation {

    private static final long serialVersionUID = -2356852192958205945L;

    /**
     * AccountLimitLog owns this link, and it is kept as an ordered list rather than a set.
     */
    @OneToMany(mappedBy = "account")
    private List<AccountLimitLog> accountLimitLog = new ArrayList<AccountLimitLog>();

    /**
     * This is a single rates row referenced through account_rates_id. It is separate from
     * allAccountRates, which lists every AccountRates whose account field points here.
     */
    @ManyToOne
    @JoinColumn(name = "account_rates_id")
    private AccountRates accountRates;

    @OneToMany(mappedBy = "account")
    private Set<AccountRates> allAccountRates = new HashSet<AccountRates>();

    @OneToMany(mappedBy = "account")
    private Set<AmountReservation> amountReservations = new HashSet<AmountReservation>();

    @OneToMany(mappedBy = "account")
    private Set<ClosedAccountBalance> closedAccountBalances = new HashSet<ClosedAccountBalance>();

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_balance_closing_date")
    private Date lastBalanceClosingDate;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "negative_since")
    private Date negativeSince;

    @Basic
    @Column(name = "number")
    private String number;

    /**
     * The join column is not nullable, so an account must have its type set before it is stored.
     */
    @ManyToOne
    @JoinColumn(name = "account_type_id", nullable = false)
    private AccountType type;

    /**
     * The user_id column may be null, and nothing in this class requires a user.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    public List<AccountLimitLog> getAccountLimitLog() {
        return accountLimitLog;
    }

    public AccountRates getAccountRates() {
        return accountRates;
    }

    public Set<AccountRates> getAllAccountRates() {
        return allAccountRates;
    }

    public Set<AmountReservation> getAmountReservations() {
        return amountReservations;
    }

    public Set<ClosedAccountBalance> getClosedAccountBalances() {
        return closedAccountBalances;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Date getLastBalanceClosingDate() {
        return lastBalanceClosingDate;
    }

    public Date getNegativeSince() {
        return negativeSince;
    }

    public String getNumber() {
        return number;
    }

    public AccountType getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    /**
     * Like the other collection setters, this swaps the whole collection. The owning side on the
     * related entity still decides what is stored.
     */
    public void setAccountLimitLog(final List<AccountLimitLog> accountLimitLog) {
        this.accountLimitLog = accountLimitLog;
    }

    public void setAccountRates(final AccountRates accountRates) {
        this.accountRates = accountRates;
    }

    public void setAllAccountRates(final Set<AccountRates> allAccountRates) {
        this.allAccountRates = allAccountRates;
    }

    public void setAmountReservations(final Set<AmountReservation> amountReservations) {
        this.amountReservations = amountReservations;
    }

    public void setClosedAccountBalances(final Set<ClosedAccountBalance> closedAccountBalances) {
        this.closedAccountBalances = closedAccountBalances;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setLastBalanceClosingDate(final Date lastBalanceClosingDate) {
        this.lastBalanceClosingDate = lastBalanceClosingDate;
    }

    public void setNegativeSince(final Date negativeSince) {
        this.negativeSince = negativeSince;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public void setType(final AccountType type) {
        this.type = type;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    @Override
    public Network getNetwork() {
        // No null check is made here, so with no type set this throws NullPointerException.
        // getCurrency, by contrast, returns null in that case.
        return getType().getNetwork();
    }

    @Override
    public Currency getCurrency() {
        // Tolerates a missing type and returns null, for example on an account still being built
        // before setType is called.
        return getType() == null ? null : getType().getCurrency();
    }

    /**
     * Returns whether this is a system or a user account
     */
    public abstract AccountTypeNature getNature();

    /**
     * Returns the owner of this account
     */
    public abstract InternalAccountOwner getOwner();
}
