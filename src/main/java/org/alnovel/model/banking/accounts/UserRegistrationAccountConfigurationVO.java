/*
 * Describes how one account is set up when a user registers: its type, its number, and for both
 * the credit limit and the upper credit limit an amount plus a from-products flag. Each amount and
 * its flag are separate properties with independent setters. Changing a flag therefore leaves the
 * stored amount as it was, and changing the amount leaves the flag as it was.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.accounttypes.UserAccountTypeVO;

/**
 * Value object for user registration account configuration.
 */
public class UserRegistrationAccountConfigurationVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, UserRegistrationAccountConfigurationVO> ACCOUNT_NUMBER = new BasicProperty<String, UserRegistrationAccountConfigurationVO>("accountNumber", String.class, UserRegistrationAccountConfigurationVO.class);
    /**
     * Typed UserAccountTypeVO, not the AccountTypeVO that AccountVO holds.
     */
    public static final BasicProperty<UserAccountTypeVO, UserRegistrationAccountConfigurationVO> ACCOUNT_TYPE = new BasicProperty<UserAccountTypeVO, UserRegistrationAccountConfigurationVO>("accountType", UserAccountTypeVO.class, UserRegistrationAccountConfigurationVO.class);
    /**
     * Has no false argument and is read as a BigDecimal, so an unset amount passes through as
     * null.
     */
    public static final BasicProperty<BigDecimal, UserRegistrationAccountConfigurationVO> CREDIT_LIMIT = new BasicProperty<BigDecimal, UserRegistrationAccountConfigurationVO>("creditLimit", BigDecimal.class, UserRegistrationAccountConfigurationVO.class);
    /**
     * Gets the extra false argument and is read through a primitive-boolean getter.
     */
    public static final BasicProperty<Boolean, UserRegistrationAccountConfigurationVO> CREDIT_LIMIT_FROM_PRODUCTS = new BasicProperty<Boolean, UserRegistrationAccountConfigurationVO>("creditLimitFromProducts", Boolean.class, UserRegistrationAccountConfigurationVO.class, false);
    public static final BasicProperty<BigDecimal, UserRegistrationAccountConfigurationVO> UPPER_CREDIT_LIMIT = new BasicProperty<BigDecimal, UserRegistrationAccountConfigurationVO>("upperCreditLimit", BigDecimal.class, UserRegistrationAccountConfigurationVO.class);
    public static final BasicProperty<Boolean, UserRegistrationAccountConfigurationVO> UPPER_CREDIT_LIMIT_FROM_PRODUCTS = new BasicProperty<Boolean, UserRegistrationAccountConfigurationVO>("upperCreditLimitFromProducts", Boolean.class, UserRegistrationAccountConfigurationVO.class, false);

    public String getAccountNumber() {
        return get(ACCOUNT_NUMBER);
    }

    public void setAccountNumber(final String accountNumber) {
        set(ACCOUNT_NUMBER, accountNumber);
    }

    public UserAccountTypeVO getAccountType() {
        return get(ACCOUNT_TYPE);
    }

    public void setAccountType(final UserAccountTypeVO accountType) {
        set(ACCOUNT_TYPE, accountType);
    }

    /**
     * Returns the stored amount whatever the from-products flag says; this getter does not consult
     * the flag.
     */
    public BigDecimal getCreditLimit() {
        return get(CREDIT_LIMIT);
    }

    public void setCreditLimit(final BigDecimal creditLimit) {
        set(CREDIT_LIMIT, creditLimit);
    }

    /**
     * The stored Boolean is unboxed, so null here would throw NullPointerException.
     */
    public boolean isCreditLimitFromProducts() {
        return get(CREDIT_LIMIT_FROM_PRODUCTS);
    }

    /**
     * Writes only the flag. CREDIT_LIMIT is not touched, so an amount set earlier stays stored
     * next to a true flag.
     */
    public void setCreditLimitFromProducts(final boolean creditLimitFromProducts) {
        set(CREDIT_LIMIT_FROM_PRODUCTS, creditLimitFromProducts);
    }

    /**
     * Returns the stored amount without checking isUpperCreditLimitFromProducts.
     */
    public BigDecimal getUpperCreditLimit() {
        return get(UPPER_CREDIT_LIMIT);
    }

    public void setUpperCreditLimit(final BigDecimal upperCreditLimit) {
        set(UPPER_CREDIT_LIMIT, upperCreditLimit);
    }

    /**
     * The stored Boolean is unboxed in the same way as isCreditLimitFromProducts.
     */
    public boolean isUpperCreditLimitFromProducts() {
        return get(UPPER_CREDIT_LIMIT_FROM_PRODUCTS);
    }

    /**
     * Changes only this flag and leaves UPPER_CREDIT_LIMIT as it was.
     */
    public void setUpperCreditLimitFromProducts(final boolean upperCreditLimitFromProducts) {
        set(UPPER_CREDIT_LIMIT_FROM_PRODUCTS, upperCreditLimitFromProducts);
    }
}
