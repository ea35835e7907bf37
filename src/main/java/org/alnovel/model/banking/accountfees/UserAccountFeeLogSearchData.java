/*
 * Supplies what a search over per-user account fee log entries needs: the currency, a list of
 * groups, and the UserAccountFeeLogQuery. It extends Bean and stores its three values through the
 * inherited get and set.
 */
package org.alnovel.model.banking.accountfees;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Data for user account fee log search.
 */
public class UserAccountFeeLogSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CurrencyVO, UserAccountFeeLogSearchData> CURRENCY = new BasicProperty<CurrencyVO, UserAccountFeeLogSearchData>("currency", CurrencyVO.class, UserAccountFeeLogSearchData.class);
    /**
     * Stored as a List here, while the query's GROUPS is a Set of the same BasicGroupVO type, so
     * moving values between them needs a conversion.
     */
    public static final ListProperty<BasicGroupVO, UserAccountFeeLogSearchData> GROUPS = new ListProperty<BasicGroupVO, UserAccountFeeLogSearchData>("groups", BasicGroupVO.class, UserAccountFeeLogSearchData.class);
    public static final BasicProperty<UserAccountFeeLogQuery, UserAccountFeeLogSearchData> QUERY = new BasicProperty<UserAccountFeeLogQuery, UserAccountFeeLogSearchData>("query", UserAccountFeeLogQuery.class, UserAccountFeeLogSearchData.class);

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public List<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    /**
     * Returns the nested query whose filters are described in UserAccountFeeLogQuery.
     */
    public UserAccountFeeLogQuery getQuery() {
        return get(QUERY);
    }

    public void setQuery(final UserAccountFeeLogQuery query) {
        set(QUERY, query);
    }
}
