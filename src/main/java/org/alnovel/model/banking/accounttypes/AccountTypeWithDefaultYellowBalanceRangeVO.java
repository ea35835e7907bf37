/*
 * Adds a default yellow balance range to an account type reference with currency;
 * UserWithBalanceSearchData lists its account types as this type. No constructor is declared, so
 * only the implicit no-argument one exists and the id-taking constructors of its parents are not
 * available here.
 */
package org.alnovel.model.banking.accounttypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.IntegerRangeDTO;

/**
 * Value object for account type with default yellow balance range.
 */
public class AccountTypeWithDefaultYellowBalanceRangeVO extends AccountTypeWithCurrencyVO {

    private static final long serialVersionUID = 1L;

    /**
     * Same IntegerRangeDTO type as the yellow range property on UserAccountTypeDTO and on
     * UserWithBalanceQuery.
     */
    public static final BasicProperty<IntegerRangeDTO, AccountTypeWithDefaultYellowBalanceRangeVO> DEFAULT_YELLOW_BALANCE_RANGE = new BasicProperty<IntegerRangeDTO, AccountTypeWithDefaultYellowBalanceRangeVO>("defaultYellowBalanceRange", IntegerRangeDTO.class, AccountTypeWithDefaultYellowBalanceRangeVO.class);

    public IntegerRangeDTO getDefaultYellowBalanceRange() {
        return get(DEFAULT_YELLOW_BALANCE_RANGE);
    }

    public void setDefaultYellowBalanceRange(final IntegerRangeDTO defaultYellowBalanceRange) {
        set(DEFAULT_YELLOW_BALANCE_RANGE, defaultYellowBalanceRange);
    }
}
