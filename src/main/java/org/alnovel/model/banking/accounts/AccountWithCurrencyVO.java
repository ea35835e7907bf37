/*
 * Extends the account with a single currency property, read and written through a descriptor like
 * the parent's properties.
 */
package org.alnovel.model.banking.accounts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Value object for account with currency.
 */
public class AccountWithCurrencyVO extends AccountVO {

    private static final long serialVersionUID = 1L;

    /**
     * The owner class is AccountWithCurrencyVO, so copyPropertiesTo from a plain AccountVO never
     * fills this property.
     */
    public static final BasicProperty<CurrencyVO, AccountWithCurrencyVO> CURRENCY = new BasicProperty<CurrencyVO, AccountWithCurrencyVO>("currency", CurrencyVO.class, AccountWithCurrencyVO.class);

    public AccountWithCurrencyVO() {
    }

    /**
     * Forwards the id through AccountVO to EntityVO.
     */
    public AccountWithCurrencyVO(final Long id) {
        super(id);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }
}
