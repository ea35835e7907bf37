/*
 * Abstract reservation of an amount on an account. All subclasses share one amount_reservations
 * table and are told apart by the subclass column. Besides the mapped account, amount and date, it
 * implements the EclipseLink weaving interfaces itself. Public getters and setters route through
 * _persistence_get_/_persistence_set_ methods that check fetch groups and report changes.
 * _persistence_get and _persistence_set give name-based access, which subclasses extend and chain
 * back to. Currency and network come from the account.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * An amount reserved in an account, so it is not available for other payments
 */
@Entity
@Table(name = "amount_reservations")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class AmountReservation extends NetworkedEntity implements HasCurrency, PersistenceWeaved,
        PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = 156729148910735790L;

    @ManyToOne
    @JoinColumn(name = "account_id")
    private Account account;

    @Basic
    @Column(name = "amount")
    @CurrencyScale
    private BigDecimal amount;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    /**
     * Reads through _persistence_get_account, so an attribute missing from a partial fetch is
     * checked before it is returned. Reading the field directly would skip that check; the other
     * getters work the same way.
     */
    public Account getAccount() {
        return _persistence_get_account();
    }

    public BigDecimal getAmount() {
        return _persistence_get_amount();
    }

    public Date getDate() {
        return _persistence_get_date();
    }

    /**
     * Writes through _persistence_set_account, so the change is checked and recorded for change
     * tracking; the other setters work the same way.
     */
    public void setAccount(final Account account) {
        _persistence_set_account(account);
    }

    public void setAmount(final BigDecimal amount) {
        _persistence_set_amount(amount);
    }

    public void setDate(final Date date) {
        _persistence_set_date(date);
    }

    @Override
    public Network getNetwork() {
        return getAccount().getNetwork();
    }

    @Override
    public Currency getCurrency() {
        return getAccount() == null ? null : getAccount().getCurrency();
    }

    /**
     * Returns this after running the superclass hook.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    /**
     * Name-based read for the persistence layer. Names not declared here fall through to the
     * superclass, and subclasses chain into this method in the same way.
     */
    @Override
    public Object _persistence_get(final String attribute) {
        if (attribute == "account") {
            return this.account;
        }
        if (attribute == "amount") {
            return this.amount;
        }
        if (attribute == "date") {
            return this.date;
        }
        return super._persistence_get(attribute);
    }

    /**
     * Name-based write that assigns without change notification. The value is cast to the field
     * type, so a mismatched value throws ClassCastException, and unknown names go to the
     * superclass.
     */
    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "account") {
            this.account = (Account) value;
            return;
        }
        if (attribute == "amount") {
            this.amount = (BigDecimal) value;
            return;
        }
        if (attribute == "date") {
            this.date = (Date) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    /**
     * Checks that the attribute is fetched before returning it.
     */
    public Account _persistence_get_account() {
        _persistence_checkFetched("account");
        return account;
    }

    /**
     * propertyChange needs the old and the new value, so it must run before the assignment.
     * Swapping the lines would report the new value as both.
     */
    public void _persistence_set_account(final Account account) {
        _persistence_checkFetchedForSet("account");
        _persistence_propertyChange("account", this.account, account);
        this.account = account;
    }

    public BigDecimal _persistence_get_amount() {
        _persistence_checkFetched("amount");
        return amount;
    }

    public void _persistence_set_amount(final BigDecimal amount) {
        _persistence_checkFetchedForSet("amount");
        _persistence_propertyChange("amount", this.amount, amount);
        this.amount = amount;
    }

    public Date _persistence_get_date() {
        _persistence_checkFetched("date");
        return date;
    }

    public void _persistence_set_date(final Date date) {
        _persistence_checkFetchedForSet("date");
        _persistence_propertyChange("date", this.date, date);
        this.date = date;
    }
}
