/*
 * Holds the data for an account histories overview: a list of CurrencyVO values, a Boolean flag
 * named immediatelyFetchOverview, and an AccountHistoriesOverviewQuery. Each getter and setter
 * hands its static property constant to the inherited get or set, so these constants are the keys
 * through which the values are stored and read. Everything else comes from TransferSearchData.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Data for account histories overview.
 */
public class AccountHistoriesOverviewData extends TransferSearchData {

    /**
     * Fixed at 1L for Java serialization; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    public static final ListProperty<CurrencyVO, AccountHistoriesOverviewData> CURRENCIES = new ListProperty<CurrencyVO, AccountHistoriesOverviewData>("currencies", CurrencyVO.class, AccountHistoriesOverviewData.class);
    /**
     * Unlike the other two constants, this one passes false as a fourth constructor argument.
     */
    public static final BasicProperty<Boolean, AccountHistoriesOverviewData> IMMEDIATELY_FETCH_OVERVIEW = new BasicProperty<Boolean, AccountHistoriesOverviewData>("immediatelyFetchOverview", Boolean.class, AccountHistoriesOverviewData.class, false);
    public static final BasicProperty<AccountHistoriesOverviewQuery, AccountHistoriesOverviewData> QUERY = new BasicProperty<AccountHistoriesOverviewQuery, AccountHistoriesOverviewData>("query", AccountHistoriesOverviewQuery.class, AccountHistoriesOverviewData.class);

    public List<CurrencyVO> getCurrencies() {
        return get(CURRENCIES);
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        set(CURRENCIES, currencies);
    }

    public boolean isImmediatelyFetchOverview() {
        // Unboxes the Boolean returned by get into a primitive boolean, so a null value reaching
        // this point would throw NullPointerException.
        return get(IMMEDIATELY_FETCH_OVERVIEW);
    }

    public void setImmediatelyFetchOverview(final boolean immediatelyFetchOverview) {
        set(IMMEDIATELY_FETCH_OVERVIEW, immediatelyFetchOverview);
    }

    public AccountHistoriesOverviewQuery getQuery() {
        return get(QUERY);
    }

    public void setQuery(final AccountHistoriesOverviewQuery query) {
        set(QUERY, query);
    }
}
