/*
 * Holds, for one user, the account number, account type and credit and upper credit limits to
 * apply to an account at registration. Each limit is paired with a non-null from-product flag. The
 * user supplies the network and the account type supplies the currency. getNetwork therefore needs
 * the user set, while getCurrency returns null when no account type is set.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;

/**
 * The account settings given to a user on registration
 */
@Entity
@Table(name = "user_registration_account_configurations")
public class UserRegistrationAccountConfiguration extends BaseEntity implements HasCurrency {

    private static final long serialVersionUID = -5740823830422948237L;

    @Basic
    @Column(name = "account_number")
    private String accountNumber;

    /**
     * Typed as the general AccountType, not UserAccountType, so the mapping accepts any account
     * type row.
     */
    @ManyToOne
    @JoinColumn(name = "account_type_id")
    private AccountType accountType;

    @Basic
    @Column(name = "credit_limit")
    @CurrencyScale
    private BigDecimal creditLimit;

    /**
     * Primitive boolean on a NOT NULL column, so a flag that was never set is saved as false
     * rather than null; the same holds for upperCreditLimitFromProduct.
     */
    @Basic
    @Column(name = "credit_limit_from_product", nullable = false)
    private boolean creditLimitFromProduct;

    @Basic
    @Column(name = "upper_credit_limit")
    @CurrencyScale
    private BigDecimal upperCreditLimit;

    @Basic
    @Column(name = "upper_credit_limit_from_product", nullable = false)
    private boolean upperCreditLimitFromProduct;

    /**
     * Many-to-one, so one user can have several configuration rows.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    public String getAccountNumber() {
        return accountNumber;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public boolean isCreditLimitFromProduct() {
        return creditLimitFromProduct;
    }

    public BigDecimal getUpperCreditLimit() {
        return upperCreditLimit;
    }

    public boolean isUpperCreditLimitFromProduct() {
        return upperCreditLimitFromProduct;
    }

    public User getUser() {
        return user;
    }

    public void setAccountNumber(final String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountType(final AccountType accountType) {
        this.accountType = accountType;
    }

    public void setCreditLimit(final BigDecimal creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setCreditLimitFromProduct(final boolean creditLimitFromProduct) {
        this.creditLimitFromProduct = creditLimitFromProduct;
    }

    public void setUpperCreditLimit(final BigDecimal upperCreditLimit) {
        this.upperCreditLimit = upperCreditLimit;
    }

    public void setUpperCreditLimitFromProduct(final boolean upperCreditLimitFromProduct) {
        this.upperCreditLimitFromProduct = upperCreditLimitFromProduct;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    @Override
    public Network getNetwork() {
        // Throws NullPointerException when no user is set, since only getCurrency guards against a
        // missing link.
        return getUser().getNetwork();
    }

    @Override
    public Currency getCurrency() {
        // Returns null while no account type is linked.
        return getAccountType() == null ? null : getAccountType().getCurrency();
    }
}
