package org.alnovel.model.banking.accounttypes;

/**
 * Value object for user account type.
 */
public class UserAccountTypeVO extends AccountTypeWithCurrencyVO {

    /**
     * Adds nothing to AccountTypeWithCurrencyVO; the type alone marks user account types.
     */
    private static final long serialVersionUID = 1L;
}
