/*
 * Records one change to an account's credit limits in account_limit_logs. It stores the credit
 * limit and upper credit limit, whether each came from the product, who made the change, when, and
 * a free-text description. Network and currency are both resolved through the account: getCurrency
 * tolerates a missing account and getNetwork requires one.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;

/**
 * Log of a change in the credit limits of an account
 */
@Entity
@Table(name = "account_limit_logs")
public class AccountLimitLog extends NetworkedEntity implements HasCurrency {

    private static final long serialVersionUID = -8380573428459725136L;

    @ManyToOne
    @JoinColumn(name = "account_id")
    private Account account;

    @ManyToOne
    @JoinColumn(name = "by_id")
    private User by;

    @Basic
    @Column(name = "credit_limit")
    @CurrencyScale
    private BigDecimal creditLimit;

    /**
     * A primitive boolean mapped not-null, so every row stores true or false, and it is false
     * until set.
     */
    @Basic
    @Column(name = "credit_limit_from_product", nullable = false)
    private boolean creditLimitFromProduct;

    @Basic
    @Lob
    @Column(name = "description")
    private String description;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "modified_at")
    private Date modifiedAt;

    @Basic
    @Column(name = "upper_credit_limit")
    @CurrencyScale
    private BigDecimal upperCreditLimit;

    /**
     * Same rule as creditLimitFromProduct, applied to the upper limit.
     */
    @Basic
    @Column(name = "upper_credit_limit_from_product", nullable = false)
    private boolean upperCreditLimitFromProduct;

    public Account getAccount() {
        return account;
    }

    public User getBy() {
        return by;
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public boolean isCreditLimitFromProduct() {
        return creditLimitFromProduct;
    }

    public String getDescription() {
        return description;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public BigDecimal getUpperCreditLimit() {
        return upperCreditLimit;
    }

    public boolean isUpperCreditLimitFromProduct() {
        return upperCreditLimitFromProduct;
    }

    public void setAccount(final Account account) {
        this.account = account;
    }

    public void setBy(final User by) {
        this.by = by;
    }

    public void setCreditLimit(final BigDecimal creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setCreditLimitFromProduct(final boolean creditLimitFromProduct) {
        this.creditLimitFromProduct = creditLimitFromProduct;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setModifiedAt(final Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setUpperCreditLimit(final BigDecimal upperCreditLimit) {
        this.upperCreditLimit = upperCreditLimit;
    }

    public void setUpperCreditLimitFromProduct(final boolean upperCreditLimitFromProduct) {
        this.upperCreditLimitFromProduct = upperCreditLimitFromProduct;
    }

    /**
     * Dereferences the account directly, so it throws NullPointerException when no account is set.
     */
    @Override
    public Network getNetwork() {
        return getAccount().getNetwork();
    }

    /**
     * Returns null when no account is set, instead of failing like getNetwork.
     */
    @Override
    public Currency getCurrency() {
        return getAccount() == null ? null : getAccount().getCurrency();
    }
}
