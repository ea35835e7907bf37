/*
 * Records one past change to an account's limits: who made it as a BasicUserVO, when through
 * modifiedAt, the currency and description, and the lower and upper credit limits with their
 * from-product flags. It repeats the limit properties of AccountLimitDTO under the same names, but
 * adds by and modifiedAt and holds no account or password. Each value is reached only through its
 * static property constant passed to the inherited get and set, and identity comes from EntityVO.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for account limit log.
 */
public class AccountLimitLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Named only BY; its value type BasicUserVO is the user stored with this change.
     */
    public static final BasicProperty<BasicUserVO, AccountLimitLogVO> BY = new BasicProperty<BasicUserVO, AccountLimitLogVO>("by", BasicUserVO.class, AccountLimitLogVO.class);
    public static final BasicProperty<BigDecimal, AccountLimitLogVO> CREDIT_LIMIT = new BasicProperty<BigDecimal, AccountLimitLogVO>("creditLimit", BigDecimal.class, AccountLimitLogVO.class);
    public static final BasicProperty<Boolean, AccountLimitLogVO> CREDIT_LIMIT_FROM_PRODUCT = new BasicProperty<Boolean, AccountLimitLogVO>("creditLimitFromProduct", Boolean.class, AccountLimitLogVO.class, false);
    public static final BasicProperty<CurrencyVO, AccountLimitLogVO> CURRENCY = new BasicProperty<CurrencyVO, AccountLimitLogVO>("currency", CurrencyVO.class, AccountLimitLogVO.class);
    public static final BasicProperty<String, AccountLimitLogVO> DESCRIPTION = new BasicProperty<String, AccountLimitLogVO>("description", String.class, AccountLimitLogVO.class);
    /**
     * A DateTime from the project's utils package, set by callers; nothing here stamps it
     * automatically.
     */
    public static final BasicProperty<DateTime, AccountLimitLogVO> MODIFIED_AT = new BasicProperty<DateTime, AccountLimitLogVO>("modifiedAt", DateTime.class, AccountLimitLogVO.class);
    /**
     * Holds the upper limit as a bare BigDecimal, whereas AccountLimitVO holds both limits as
     * CurrencyAmountDTO; here the currency sits apart under CURRENCY.
     */
    public static final BasicProperty<BigDecimal, AccountLimitLogVO> UPPER_CREDIT_LIMIT = new BasicProperty<BigDecimal, AccountLimitLogVO>("upperCreditLimit", BigDecimal.class, AccountLimitLogVO.class);
    public static final BasicProperty<Boolean, AccountLimitLogVO> UPPER_CREDIT_LIMIT_FROM_PRODUCT = new BasicProperty<Boolean, AccountLimitLogVO>("upperCreditLimitFromProduct", Boolean.class, AccountLimitLogVO.class, false);

    public BasicUserVO getBy() {
        return get(BY);
    }

    public void setBy(final BasicUserVO by) {
        set(BY, by);
    }

    public BigDecimal getCreditLimit() {
        return get(CREDIT_LIMIT);
    }

    public void setCreditLimit(final BigDecimal creditLimit) {
        set(CREDIT_LIMIT, creditLimit);
    }

    /**
     * Returns a primitive boolean by unboxing, so a null stored value would throw
     * NullPointerException here; the same holds for isUpperCreditLimitFromProduct.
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

    public DateTime getModifiedAt() {
        return get(MODIFIED_AT);
    }

    public void setModifiedAt(final DateTime modifiedAt) {
        set(MODIFIED_AT, modifiedAt);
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
