/*
 * Reference to a system account type with currency, adding only its limit type, the same
 * AccountTypeLimitType enum that SystemAccountTypeDTO uses.
 */
package org.alnovel.model.banking.accounttypes;

import org.alnovel.model.BasicProperty;

/**
 * Value object for system account type.
 */
public class SystemAccountTypeVO extends AccountTypeWithCurrencyVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountTypeLimitType, SystemAccountTypeVO> LIMIT_TYPE = new BasicProperty<AccountTypeLimitType, SystemAccountTypeVO>("limitType", AccountTypeLimitType.class, SystemAccountTypeVO.class);

    public AccountTypeLimitType getLimitType() {
        return get(LIMIT_TYPE);
    }

    public void setLimitType(final AccountTypeLimitType limitType) {
        set(LIMIT_TYPE, limitType);
    }
}
