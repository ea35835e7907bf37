/*
 * Adds a default yellow balance range to the account type form, bound to the UserAccountTypeDTO
 * property of the same name.
 */
package org.alnovel.client.app.banking.accounttypes;

import org.alnovel.client.ui.widgets.IntegerRangeField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.UserAccountTypeDTO;

/**
 * Implements the form for user account types
 */
public class UserAccountTypeForm extends AccountTypeForm {

    private IntegerRangeField defaultYellowBalanceRange;
    public UserAccountTypeForm(final AccountTypeData data) {
        super(data);
        this.defaultYellowBalanceRange = bind(UserAccountTypeDTO.DEFAULT_YELLOW_BALANCE_RANGE, new IntegerRangeField(message(BankingKeys.AccountTypes.DEFAULT_YELLOW_BALANCE_RANGE)));
        // The range has no upper bound and accepts negative values.
        defaultYellowBalanceRange.setMaxValue(null);
        defaultYellowBalanceRange.setAllowNegative(true);
        add(defaultYellowBalanceRange);
    }

}
