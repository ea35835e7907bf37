/*
 * Data for a new account type: on top of the shared account type data it carries a list of
 * CurrencyVOWithDRate entries. Unlike EditAccountTypeData it is concrete and holds no transfer
 * filters or transfer types.
 */
package org.alnovel.model.banking.accounttypes;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVOWithDRate;

/**
 * Data for new account type.
 */
public class NewAccountTypeData extends AccountTypeData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<CurrencyVOWithDRate, NewAccountTypeData> CURRENCIES = new ListProperty<CurrencyVOWithDRate, NewAccountTypeData>("currencies", CurrencyVOWithDRate.class, NewAccountTypeData.class);

    public List<CurrencyVOWithDRate> getCurrencies() {
        return get(CURRENCIES);
    }

    public void setCurrencies(final List<CurrencyVOWithDRate> currencies) {
        set(CURRENCIES, currencies);
    }
}
