/*
 * Extends the account type DTO with credit limit settings: an AccountTypeLimitType and two
 * BigDecimal amounts, creditLimit and upperCreditLimit. All three go through the inherited get and
 * set like the rest of the DTO.
 */
package org.alnovel.model.banking.accounttypes;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;

/**
 * Data transfer object for system account type.
 */
public class SystemAccountTypeDTO extends AccountTypeDTO {

    private static final long serialVersionUID = 1L;

    /**
     * This class does not relate creditLimit to upperCreditLimit or to the limit type; callers
     * decide which amounts apply.
     */
    public static final BasicProperty<BigDecimal, SystemAccountTypeDTO> CREDIT_LIMIT = new BasicProperty<BigDecimal, SystemAccountTypeDTO>("creditLimit", BigDecimal.class, SystemAccountTypeDTO.class);
    /**
     * LIMITED or UNLIMITED, the same enum SystemAccountTypeVO uses for its own LIMIT_TYPE.
     */
    public static final BasicProperty<AccountTypeLimitType, SystemAccountTypeDTO> LIMIT_TYPE = new BasicProperty<AccountTypeLimitType, SystemAccountTypeDTO>("limitType", AccountTypeLimitType.class, SystemAccountTypeDTO.class);
    public static final BasicProperty<BigDecimal, SystemAccountTypeDTO> UPPER_CREDIT_LIMIT = new BasicProperty<BigDecimal, SystemAccountTypeDTO>("upperCreditLimit", BigDecimal.class, SystemAccountTypeDTO.class);

    public BigDecimal getCreditLimit() {
        return get(CREDIT_LIMIT);
    }

    public void setCreditLimit(final BigDecimal creditLimit) {
        set(CREDIT_LIMIT, creditLimit);
    }

    public AccountTypeLimitType getLimitType() {
        return get(LIMIT_TYPE);
    }

    public void setLimitType(final AccountTypeLimitType limitType) {
        set(LIMIT_TYPE, limitType);
    }

    public BigDecimal getUpperCreditLimit() {
        return get(UPPER_CREDIT_LIMIT);
    }

    public void setUpperCreditLimit(final BigDecimal upperCreditLimit) {
        set(UPPER_CREDIT_LIMIT, upperCreditLimit);
    }
}
