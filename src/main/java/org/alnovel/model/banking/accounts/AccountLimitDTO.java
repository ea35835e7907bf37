/*
 * Carries a change to an account's credit limits as an entity: the account, currency, a
 * description, a confirmation password, and a lower and an upper credit limit, each with a Boolean
 * flag for taking that limit from the product. Values are kept under static property constants and
 * read and written through the inherited get and set. Nothing in this class checks that the upper
 * limit is at least the lower one, or that an amount is left empty when its from-product flag is
 * set.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Data transfer object for account limit.
 */
public class AccountLimitDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountVO, AccountLimitDTO> ACCOUNT = new BasicProperty<AccountVO, AccountLimitDTO>("account", AccountVO.class, AccountLimitDTO.class);
    /**
     * A plain String held alongside the limits; this class neither checks nor clears it after use.
     */
    public static final BasicProperty<String, AccountLimitDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, AccountLimitDTO>("confirmationPassword", String.class, AccountLimitDTO.class);
    /**
     * No sign or range check is made in this class before the value is handed to set.
     */
    public static final BasicProperty<BigDecimal, AccountLimitDTO> CREDIT_LIMIT = new BasicProperty<BigDecimal, AccountLimitDTO>("creditLimit", BigDecimal.class, AccountLimitDTO.class);
    /**
     * Singular FromProduct here, while AccountLimitVO names its flags FromProducts; the string
     * names differ, so values cannot be matched between the two by property name.
     */
    public static final BasicProperty<Boolean, AccountLimitDTO> CREDIT_LIMIT_FROM_PRODUCT = new BasicProperty<Boolean, AccountLimitDTO>("creditLimitFromProduct", Boolean.class, AccountLimitDTO.class, false);
    public static final BasicProperty<CurrencyVO, AccountLimitDTO> CURRENCY = new BasicProperty<CurrencyVO, AccountLimitDTO>("currency", CurrencyVO.class, AccountLimitDTO.class);
    public static final BasicProperty<String, AccountLimitDTO> DESCRIPTION = new BasicProperty<String, AccountLimitDTO>("description", String.class, AccountLimitDTO.class);
    public static final BasicProperty<BigDecimal, AccountLimitDTO> UPPER_CREDIT_LIMIT = new BasicProperty<BigDecimal, AccountLimitDTO>("upperCreditLimit", BigDecimal.class, AccountLimitDTO.class);
    public static final BasicProperty<Boolean, AccountLimitDTO> UPPER_CREDIT_LIMIT_FROM_PRODUCT = new BasicProperty<Boolean, AccountLimitDTO>("upperCreditLimitFromProduct", Boolean.class, AccountLimitDTO.class, false);

    public AccountVO getAccount() {
        return get(ACCOUNT);
    }

    public void setAccount(final AccountVO account) {
        set(ACCOUNT, account);
    }

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    public BigDecimal getCreditLimit() {
        return get(CREDIT_LIMIT);
    }

    public void setCreditLimit(final BigDecimal creditLimit) {
        set(CREDIT_LIMIT, creditLimit);
    }

    /**
     * Unboxes the stored Boolean, so a null reaching this getter would throw NullPointerException;
     * the property constant is declared with false as an extra argument.
     */
    public boolean isCreditLimitFromProduct() {
        return get(CREDIT_LIMIT_FROM_PRODUCT);
    }

    public void setCreditLimitFromProduct(final boolean creditLimitFromProduct) {
        set(CREDIT_LIMIT_FROM_PRODUCT, creditLimitFromProduct);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    public BigDecimal getUpperCreditLimit() {
        return get(UPPER_CREDIT_LIMIT);
    }

    public void setUpperCreditLimit(final BigDecimal upperCreditLimit) {
        set(UPPER_CREDIT_LIMIT, upperCreditLimit);
    }

    public boolean isUpperCreditLimitFromProduct() {
        return get(UPPER_CREDIT_LIMIT_FROM_PRODUCT);
    }

    public void setUpperCreditLimitFromProduct(final boolean upperCreditLimitFromProduct) {
        set(UPPER_CREDIT_LIMIT_FROM_PRODUCT, upperCreditLimitFromProduct);
    }
}
