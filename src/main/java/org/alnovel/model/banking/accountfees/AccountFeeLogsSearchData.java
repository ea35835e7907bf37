/*
 * Carries what a search over account fee logs needs and returns: the fee and currency in context,
 * the AccountFeeLogQuery used, a manual-charge flag, and a Page of AccountFeeLogVO results. It
 * extends Bean, and all five values are held through the inherited get and set with the static
 * descriptors.
 */
package org.alnovel.model.banking.accountfees;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.PageProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.utils.Page;

/**
 * Data for account fee logs search.
 */
public class AccountFeeLogsSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountFeeVO, AccountFeeLogsSearchData> ACCOUNT_FEE = new BasicProperty<AccountFeeVO, AccountFeeLogsSearchData>("accountFee", AccountFeeVO.class, AccountFeeLogsSearchData.class);
    /**
     * Takes the extra false argument, and isAllowManualCharge unboxes the value to a primitive
     * boolean.
     */
    public static final BasicProperty<Boolean, AccountFeeLogsSearchData> ALLOW_MANUAL_CHARGE = new BasicProperty<Boolean, AccountFeeLogsSearchData>("allowManualCharge", Boolean.class, AccountFeeLogsSearchData.class, false);
    public static final BasicProperty<CurrencyVO, AccountFeeLogsSearchData> CURRENCY = new BasicProperty<CurrencyVO, AccountFeeLogsSearchData>("currency", CurrencyVO.class, AccountFeeLogsSearchData.class);
    /**
     * Nests an AccountFeeLogQuery, so the fee and period filters live inside it, apart from
     * ACCOUNT_FEE on this object.
     */
    public static final BasicProperty<AccountFeeLogQuery, AccountFeeLogsSearchData> QUERY = new BasicProperty<AccountFeeLogQuery, AccountFeeLogsSearchData>("query", AccountFeeLogQuery.class, AccountFeeLogsSearchData.class);
    /**
     * A PageProperty rather than a ListProperty, so getResults hands back a Page typed to
     * AccountFeeLogVO.
     */
    public static final PageProperty<AccountFeeLogVO, AccountFeeLogsSearchData> RESULTS = new PageProperty<AccountFeeLogVO, AccountFeeLogsSearchData>("results", AccountFeeLogVO.class, AccountFeeLogsSearchData.class);

    public AccountFeeVO getAccountFee() {
        return get(ACCOUNT_FEE);
    }

    public void setAccountFee(final AccountFeeVO accountFee) {
        set(ACCOUNT_FEE, accountFee);
    }

    public boolean isAllowManualCharge() {
        return get(ALLOW_MANUAL_CHARGE);
    }

    public void setAllowManualCharge(final boolean allowManualCharge) {
        set(ALLOW_MANUAL_CHARGE, allowManualCharge);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public AccountFeeLogQuery getQuery() {
        return get(QUERY);
    }

    public void setQuery(final AccountFeeLogQuery query) {
        set(QUERY, query);
    }

    /**
     * Returns the Page stored under RESULTS without changing it.
     */
    public Page<AccountFeeLogVO> getResults() {
        return get(RESULTS);
    }

    public void setResults(final Page<AccountFeeLogVO> results) {
        set(RESULTS, results);
    }
}
