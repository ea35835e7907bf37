/*
 * Bundles what a user-with-balance search works from: a list of user statuses, a list of account
 * types, a flag about fetching the overview and a nested UserWithBalanceQuery. It keeps nothing in
 * fields of its own; each accessor reads or writes through the inherited get and set with a static
 * property descriptor. ListProperty descriptors back the two lists, and BasicProperty descriptors
 * back the flag and the query.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeWithDefaultYellowBalanceRangeVO;
import org.alnovel.model.users.users.AbstractUserSearchData;
import org.alnovel.model.users.users.UserStatus;

/**
 * Data for user with balance search.
 */
public class UserWithBalanceSearchData extends AbstractUserSearchData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<UserStatus, UserWithBalanceSearchData> STATUSES = new ListProperty<UserStatus, UserWithBalanceSearchData>("statuses", UserStatus.class, UserWithBalanceSearchData.class);
    /**
     * Each account type listed here also carries a currency and a default yellow balance range,
     * through the AccountTypeWithDefaultYellowBalanceRangeVO hierarchy.
     */
    public static final ListProperty<AccountTypeWithDefaultYellowBalanceRangeVO, UserWithBalanceSearchData> ACCOUNT_TYPES = new ListProperty<AccountTypeWithDefaultYellowBalanceRangeVO, UserWithBalanceSearchData>("accountTypes", AccountTypeWithDefaultYellowBalanceRangeVO.class, UserWithBalanceSearchData.class);
    public static final BasicProperty<Boolean, UserWithBalanceSearchData> IMMEDIATELY_FETCH_OVERVIEW = new BasicProperty<Boolean, UserWithBalanceSearchData>("immediatelyFetchOverview", Boolean.class, UserWithBalanceSearchData.class, false);
    /**
     * The query is a separate bean nested inside this one, so its criteria are reached through
     * getQuery rather than directly on the search data.
     */
    public static final BasicProperty<UserWithBalanceQuery, UserWithBalanceSearchData> QUERY = new BasicProperty<UserWithBalanceQuery, UserWithBalanceSearchData>("query", UserWithBalanceQuery.class, UserWithBalanceSearchData.class);

    public List<UserStatus> getStatuses() {
        return get(STATUSES);
    }

    public void setStatuses(final List<UserStatus> statuses) {
        set(STATUSES, statuses);
    }

    public List<AccountTypeWithDefaultYellowBalanceRangeVO> getAccountTypes() {
        return get(ACCOUNT_TYPES);
    }

    public void setAccountTypes(final List<AccountTypeWithDefaultYellowBalanceRangeVO> accountTypes) {
        set(ACCOUNT_TYPES, accountTypes);
    }

    public boolean isImmediatelyFetchOverview() {
        // Returns a primitive boolean, so the stored Boolean is unboxed here; a null would throw
        // NullPointerException.
        return get(IMMEDIATELY_FETCH_OVERVIEW);
    }

    public void setImmediatelyFetchOverview(final boolean immediatelyFetchOverview) {
        set(IMMEDIATELY_FETCH_OVERVIEW, immediatelyFetchOverview);
    }

    public UserWithBalanceQuery getQuery() {
        return get(QUERY);
    }

    public void setQuery(final UserWithBalanceQuery query) {
        set(QUERY, query);
    }
}
