/*
 * Extends the account type DTO with a default yellow balance range, stored as an IntegerRangeDTO
 * through the inherited get and set.
 */
package org.alnovel.model.banking.accounttypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.IntegerRangeDTO;

/**
 * Data transfer object for user account type.
 */
public class UserAccountTypeDTO extends AccountTypeDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Same name and type as the property on AccountTypeWithDefaultYellowBalanceRangeVO, but a
     * separate descriptor owned by this class.
     */
    public static final BasicProperty<IntegerRangeDTO, UserAccountTypeDTO> DEFAULT_YELLOW_BALANCE_RANGE = new BasicProperty<IntegerRangeDTO, UserAccountTypeDTO>("defaultYellowBalanceRange", IntegerRangeDTO.class, UserAccountTypeDTO.class);

    public IntegerRangeDTO getDefaultYellowBalanceRange() {
        return get(DEFAULT_YELLOW_BALANCE_RANGE);
    }

    public void setDefaultYellowBalanceRange(final IntegerRangeDTO defaultYellowBalanceRange) {
        set(DEFAULT_YELLOW_BALANCE_RANGE, defaultYellowBalanceRange);
    }
}
