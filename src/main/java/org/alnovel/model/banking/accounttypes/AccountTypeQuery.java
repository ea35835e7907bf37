/*
 * Narrows an account type search by currency and by nature, adding both to whatever
 * QueryParameters supplies.
 */
package org.alnovel.model.banking.accounttypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Query parameters for searching account type.
 */
public class AccountTypeQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CurrencyVO, AccountTypeQuery> CURRENCY = new BasicProperty<CurrencyVO, AccountTypeQuery>("currency", CurrencyVO.class, AccountTypeQuery.class);
    /**
     * Unlike the Boolean properties elsewhere, this descriptor gets no trailing argument, and
     * nothing in this class assigns a nature when none is set.
     */
    public static final BasicProperty<AccountTypeNature, AccountTypeQuery> NATURE = new BasicProperty<AccountTypeNature, AccountTypeQuery>("nature", AccountTypeNature.class, AccountTypeQuery.class);

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public AccountTypeNature getNature() {
        return get(NATURE);
    }

    public void setNature(final AccountTypeNature nature) {
        set(NATURE, nature);
    }
}
