/*
 * An AccountType subtype for system accounts, stored with the SYSTEM discriminator. Only the limit
 * type is persisted in its own column, and it defaults to LIMITED. The credit limit and upper
 * credit limit are transient, so they live only in memory and must be set again after loading. The
 * accounts set is handled as if it held a single account: setAccount replaces it and getAccount
 * reads its first element. Deleting the type cascades the removal to its accounts.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Transient;

import org.alnovel.entities.users.AdminProduct;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.utils.CollectionHelper;

/**
 * The account type for system accounts, which can have credit limits.
 */
@Entity
@DiscriminatorValue("SYSTEM")
public class SystemAccountType extends AccountType {

    /**
     * New instances start as LIMITED unless setLimitType changes it.
     */
    @Basic
    @Column(name = "system_limit_type")
    @Enumerated(EnumType.STRING)
    private AccountTypeLimitType limitType = AccountTypeLimitType.LIMITED;

    @Transient
    private BigDecimal creditLimit;

    @Transient
    private BigDecimal upperCreditLimit;

    /**
     * mappedBy makes AdminProduct the owning side of this relation, so changes made only to this
     * set are not written to the database.
     */
    @ManyToMany(mappedBy = "systemAccounts")
    private Set<AdminProduct> visibleSystemAccountsOnProducts;

    /**
     * CascadeType.REMOVE means removing this type also removes every SystemAccount mapped to it.
     */
    @OneToMany(cascade = CascadeType.REMOVE, mappedBy = "type")
    protected Set<SystemAccount> accounts;
    static final long serialVersionUID = -5289135515441123450L;

    /**
     * Returns the unique account of this type
     */
    public SystemAccount getAccount() {
        return CollectionHelper.first(accounts);
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    @Override
    public AccountTypeLimitType getLimitType() {
        return limitType;
    }

    @Override
    public AccountTypeNature getNature() {
        return AccountTypeNature.SYSTEM;
    }

    public BigDecimal getUpperCreditLimit() {
        return upperCreditLimit;
    }

    /**
     * Sets the unique account of this type
     */
    public void setAccount(final SystemAccount account) {
        // This replaces the whole set instead of adding to it, so any earlier account is dropped
        // from this side of the relation.
        this.accounts = CollectionHelper.asSet(account);
    }

    public void setCreditLimit(final BigDecimal creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setLimitType(final AccountTypeLimitType limitType) {
        this.limitType = limitType;
    }

    public void setUpperCreditLimit(final BigDecimal upperCreditLimit) {
        this.upperCreditLimit = upperCreditLimit;
    }

}
