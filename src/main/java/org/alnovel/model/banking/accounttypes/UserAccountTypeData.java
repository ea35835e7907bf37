/*
 * Edit data for a user account type, adding a list of AccountFeeVO entries to the transfer filters
 * and transfer types inherited from EditAccountTypeData.
 */
package org.alnovel.model.banking.accounttypes;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accountfees.AccountFeeVO;

/**
 * Data for user account type.
 */
public class UserAccountTypeData extends EditAccountTypeData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<AccountFeeVO, UserAccountTypeData> ACCOUNT_FEES = new ListProperty<AccountFeeVO, UserAccountTypeData>("accountFees", AccountFeeVO.class, UserAccountTypeData.class);

    public List<AccountFeeVO> getAccountFees() {
        return get(ACCOUNT_FEES);
    }

    public void setAccountFees(final List<AccountFeeVO> accountFees) {
        set(ACCOUNT_FEES, accountFees);
    }
}
