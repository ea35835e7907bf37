/*
 * Filters account fee searches by account type and by whether disabled fees are included. It
 * extends QueryParameters and stores both values through the inherited get and set.
 */
package org.alnovel.model.banking.accountfees;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * Query parameters for searching account fee.
 */
public class AccountFeeQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountTypeVO, AccountFeeQuery> ACCOUNT_TYPE = new BasicProperty<AccountTypeVO, AccountFeeQuery>("accountType", AccountTypeVO.class, AccountFeeQuery.class);
    /**
     * Passes the extra false argument, and isReturnDisabled unboxes the stored value to a
     * primitive boolean.
     */
    public static final BasicProperty<Boolean, AccountFeeQuery> RETURN_DISABLED = new BasicProperty<Boolean, AccountFeeQuery>("returnDisabled", Boolean.class, AccountFeeQuery.class, false);

    /**
     * Account type is an AccountTypeVO, not the AccountTypeWithCurrencyVO used in the balance
     * limits overview.
     */
    public AccountTypeVO getAccountType() {
        return get(ACCOUNT_TYPE);
    }

    public void setAccountType(final AccountTypeVO accountType) {
        set(ACCOUNT_TYPE, accountType);
    }

    public boolean isReturnDisabled() {
        return get(RETURN_DISABLED);
    }

    public void setReturnDisabled(final boolean returnDisabled) {
        set(RETURN_DISABLED, returnDisabled);
    }
}
