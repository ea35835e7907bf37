/*
 * A transfer filter value object that adds an account type carrying its currency. It inherits the
 * TransferFilterVO configuration base and stores the extra value under its own property constant
 * through the inherited get and set.
 */
package org.alnovel.model.banking.transferfilters;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;

/**
 * Value object for transfer filter with account type.
 */
public class TransferFilterWithAccountTypeVO extends TransferFilterVO {

    private static final long serialVersionUID = 1L;

    /**
     * The string is the class's fully qualified name written out as a literal, so it has to be
     * updated by hand if the class is renamed or moved.
     */
    public static final String CLASS_NAME = "org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO";

    /**
     * Declared as AccountTypeWithCurrencyVO, a different type from the AccountTypeVO that
     * TransferFilterDTO keeps under the same name "accountType".
     */
    public static final BasicProperty<AccountTypeWithCurrencyVO, TransferFilterWithAccountTypeVO> ACCOUNT_TYPE = new BasicProperty<AccountTypeWithCurrencyVO, TransferFilterWithAccountTypeVO>("accountType", AccountTypeWithCurrencyVO.class, TransferFilterWithAccountTypeVO.class);

    public AccountTypeWithCurrencyVO getAccountType() {
        return get(ACCOUNT_TYPE);
    }

    public void setAccountType(final AccountTypeWithCurrencyVO accountType) {
        set(ACCOUNT_TYPE, accountType);
    }
}
