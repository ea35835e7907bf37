/*
 * Presents an account's limits as a Bean: the account, lower and upper credit limits as
 * CurrencyAmountDTO values, and a from-products flag for each. Unlike AccountLimitDTO and
 * AccountLimitLogVO, it holds each limit as a CurrencyAmountDTO instead of a BigDecimal beside a
 * separate currency property, and its flag names end in FromProducts. All values go through static
 * property constants and the inherited get and set.
 */
package org.alnovel.model.banking.accounts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Value object for account limit.
 */
public class AccountLimitVO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountVO, AccountLimitVO> ACCOUNT = new BasicProperty<AccountVO, AccountLimitVO>("account", AccountVO.class, AccountLimitVO.class);
    public static final BasicProperty<CurrencyAmountDTO, AccountLimitVO> CREDIT_LIMIT = new BasicProperty<CurrencyAmountDTO, AccountLimitVO>("creditLimit", CurrencyAmountDTO.class, AccountLimitVO.class);
    /**
     * Property name creditLimitFromProducts, plural, unlike creditLimitFromProduct in
     * AccountLimitDTO; code that copies between the two by property name will not match these
     * flags.
     */
    public static final BasicProperty<Boolean, AccountLimitVO> CREDIT_LIMIT_FROM_PRODUCTS = new BasicProperty<Boolean, AccountLimitVO>("creditLimitFromProducts", Boolean.class, AccountLimitVO.class, false);
    public static final BasicProperty<CurrencyAmountDTO, AccountLimitVO> UPPER_CREDIT_LIMIT = new BasicProperty<CurrencyAmountDTO, AccountLimitVO>("upperCreditLimit", CurrencyAmountDTO.class, AccountLimitVO.class);
    public static final BasicProperty<Boolean, AccountLimitVO> UPPER_CREDIT_LIMIT_FROM_PRODUCTS = new BasicProperty<Boolean, AccountLimitVO>("upperCreditLimitFromProducts", Boolean.class, AccountLimitVO.class, false);

    public AccountVO getAccount() {
        return get(ACCOUNT);
    }

    public void setAccount(final AccountVO account) {
        set(ACCOUNT, account);
    }

    public CurrencyAmountDTO getCreditLimit() {
        return get(CREDIT_LIMIT);
    }

    public void setCreditLimit(final CurrencyAmountDTO creditLimit) {
        set(CREDIT_LIMIT, creditLimit);
    }

    public boolean isCreditLimitFromProducts() {
        // Unboxes to a primitive boolean; a null stored value would throw NullPointerException.
        return get(CREDIT_LIMIT_FROM_PRODUCTS);
    }

    public void setCreditLimitFromProducts(final boolean creditLimitFromProducts) {
        set(CREDIT_LIMIT_FROM_PRODUCTS, creditLimitFromProducts);
    }

    public CurrencyAmountDTO getUpperCreditLimit() {
        return get(UPPER_CREDIT_LIMIT);
    }

    public void setUpperCreditLimit(final CurrencyAmountDTO upperCreditLimit) {
        set(UPPER_CREDIT_LIMIT, upperCreditLimit);
    }

    public boolean isUpperCreditLimitFromProducts() {
        return get(UPPER_CREDIT_LIMIT_FROM_PRODUCTS);
    }

    public void setUpperCreditLimitFromProducts(final boolean upperCreditLimitFromProducts) {
        set(UPPER_CREDIT_LIMIT_FROM_PRODUCTS, upperCreditLimitFromProducts);
    }
}
