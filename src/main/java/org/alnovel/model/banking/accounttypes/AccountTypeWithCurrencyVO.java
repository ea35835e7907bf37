/*
 * Extends the account type reference with its currency and a global flag; the system, user and
 * yellow-range value objects build on it.
 */
package org.alnovel.model.banking.accounttypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Value object for account type with currency.
 */
public class AccountTypeWithCurrencyVO extends AccountTypeVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CurrencyVO, AccountTypeWithCurrencyVO> CURRENCY = new BasicProperty<CurrencyVO, AccountTypeWithCurrencyVO>("currency", CurrencyVO.class, AccountTypeWithCurrencyVO.class);
    /**
     * Read by isGlobal as a primitive boolean, so the stored value is unboxed on each call.
     */
    public static final BasicProperty<Boolean, AccountTypeWithCurrencyVO> GLOBAL = new BasicProperty<Boolean, AccountTypeWithCurrencyVO>("global", Boolean.class, AccountTypeWithCurrencyVO.class, false);

    public AccountTypeWithCurrencyVO() {
    }

    /**
     * Passes the id up through AccountTypeVO; currency and the global flag remain unset.
     */
    public AccountTypeWithCurrencyVO(final Long id) {
        super(id);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public boolean isGlobal() {
        return get(GLOBAL);
    }

    public void setGlobal(final boolean global) {
        set(GLOBAL, global);
    }
}
