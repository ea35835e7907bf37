/*
 * Provides the choices for an account balance limits overview: a list of managed groups and the
 * user account types with their currencies. It extends Bean, and both lists are stored through the
 * inherited get and set.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Data for account balance limits overview.
 */
public class AccountBalanceLimitsOverviewData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<BasicGroupVO, AccountBalanceLimitsOverviewData> MANAGED_GROUPS = new ListProperty<BasicGroupVO, AccountBalanceLimitsOverviewData>("managedGroups", BasicGroupVO.class, AccountBalanceLimitsOverviewData.class);
    /**
     * Elements are AccountTypeWithCurrencyVO, whereas the matching query takes a plain
     * AccountTypeVO and a separate CurrencyVO.
     */
    public static final ListProperty<AccountTypeWithCurrencyVO, AccountBalanceLimitsOverviewData> USER_ACCOUNT_TYPES = new ListProperty<AccountTypeWithCurrencyVO, AccountBalanceLimitsOverviewData>("userAccountTypes", AccountTypeWithCurrencyVO.class, AccountBalanceLimitsOverviewData.class);

    /**
     * Returned as a List, while the query's GROUPS is a Set of BasicGroupVO.
     */
    public List<BasicGroupVO> getManagedGroups() {
        return get(MANAGED_GROUPS);
    }

    public void setManagedGroups(final List<BasicGroupVO> managedGroups) {
        set(MANAGED_GROUPS, managedGroups);
    }

    public List<AccountTypeWithCurrencyVO> getUserAccountTypes() {
        return get(USER_ACCOUNT_TYPES);
    }

    public void setUserAccountTypes(final List<AccountTypeWithCurrencyVO> userAccountTypes) {
        set(USER_ACCOUNT_TYPES, userAccountTypes);
    }
}
