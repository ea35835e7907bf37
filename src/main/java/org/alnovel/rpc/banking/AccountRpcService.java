/*
 * Exposes the account service to browser code as one lazily created shared client, registered
 * under the name accountService. Each public method forwards its arguments, in declared order, to
 * invoke along with the remote method name and the expected result class, and hands back the
 * AlnovelRequest that invoke returns. Results reach the caller through its RpcCallback. For List
 * or Page results the element class goes as a separate argument, while single-object and Void
 * results pass null there. Some query types are accepted both by a search method and by its
 * matching status or overview call, so one query object can drive both.
 */
package org.alnovel.rpc.banking;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewData;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewData;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewStatusVO;
import org.alnovel.model.banking.accounts.AccountHistoryData;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountHistoryStatusVO;
import org.alnovel.model.banking.accounts.AccountLimitDTO;
import org.alnovel.model.banking.accounts.AccountLimitVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.UserAccountLimitData;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceSearchData;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Page;

/**
 * Calls the account service from the browser client
 */
public class AccountRpcService extends RpcService {

    /**
     * Holds the single instance; it stays null until get() is first called, and only get() assigns
     * it.
     */
    private static AccountRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AccountRpcService get() {
        // The first call builds the service with the fixed name accountService; later calls skip
        // this branch and return the same object, so every caller shares it.
        if (instance == null) {
            instance = new AccountRpcService("accountService");
        }
        return instance;
    }

    /**
     * Protected, so only get(), subclasses and classes in this package can build one; the name is
     * handed to RpcService unchanged.
     */
    protected AccountRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the account balance limits overview data
     */
    public AlnovelRequest getAccountBalanceLimitsOverviewData(final RpcCallback<? super AccountBalanceLimitsOverviewData> callback) {
        // No arguments follow the callback, so the remote method is called without parameters;
        // null in the third position marks a single-object result rather than a collection.
        return invoke("getAccountBalanceLimitsOverviewData", AccountBalanceLimitsOverviewData.class, null, callback);
    }

    /**
     * Returns the account histories overview data
     */
    public AlnovelRequest getAccountHistoriesOverviewData(final RpcCallback<? super AccountHistoriesOverviewData> callback) {
        return invoke("getAccountHistoriesOverviewData", AccountHistoriesOverviewData.class, null, callback);
    }

    /**
     * Returns the account histories overview status
     */
    public AlnovelRequest getAccountHistoriesOverviewStatus(final AccountHistoriesOverviewQuery params, final RpcCallback<? super AccountHistoriesOverviewStatusVO> callback) {
        return invoke("getAccountHistoriesOverviewStatus", AccountHistoriesOverviewStatusVO.class, null, callback, params);
    }

    /**
     * Returns the account history data
     */
    public AlnovelRequest getAccountHistoryData(final AccountVO account, final RateVisibility rateVisibility, final RpcCallback<? super AccountHistoryData> callback) {
        // Arguments are sent in declaration order, account then rateVisibility; swapping them here
        // would change what the remote method receives.
        return invoke("getAccountHistoryData", AccountHistoryData.class, null, callback, account, rateVisibility);
    }

    /**
     * Returns the account history status
     */
    public AlnovelRequest getAccountHistoryStatus(final AccountHistoryQuery params, final RpcCallback<? super AccountHistoryStatusVO> callback) {
        return invoke("getAccountHistoryStatus", AccountHistoryStatusVO.class, null, callback, params);
    }

    /**
     * Returns the accounts summary
     */
    public AlnovelRequest getAccountsSummary(final InternalAccountOwner owner, final DateTime dateTime, final RpcCallback<? super List<AccountWithStatusVO>> callback) {
        // List.class with AccountWithStatusVO.class describes the List<AccountWithStatusVO> the
        // callback expects; owner and dateTime follow in that order.
        return invoke("getAccountsSummary", List.class, AccountWithStatusVO.class, callback, owner, dateTime);
    }

    /**
     * Returns the user account limit data
     */
    public AlnovelRequest getUserAccountLimitData(final AccountVO vo, final RpcCallback<? super UserAccountLimitData> callback) {
        return invoke("getUserAccountLimitData", UserAccountLimitData.class, null, callback, vo);
    }

    /**
     * Returns the user accounts limits
     */
    public AlnovelRequest getUserAccountsLimits(final UserLocatorVO userLocator, final RpcCallback<? super List<AccountLimitVO>> callback) {
        // The element type AccountLimitVO tells the List result what it holds; the same element
        // type is used for the paged balance limits search.
        return invoke("getUserAccountsLimits", List.class, AccountLimitVO.class, callback, userLocator);
    }

    /**
     * Returns the user with balance search data
     */
    public AlnovelRequest getUserWithBalanceSearchData(final RpcCallback<? super UserWithBalanceSearchData> callback) {
        return invoke("getUserWithBalanceSearchData", UserWithBalanceSearchData.class, null, callback);
    }

    /**
     * Returns the users with balances overview
     */
    public AlnovelRequest getUsersWithBalancesOverview(final UserWithBalanceQuery params, final RpcCallback<? super UsersWithBalancesOverview> callback) {
        // Takes the same UserWithBalanceQuery as searchUsersWithBalances, but expects a single
        // overview object instead of a page.
        return invoke("getUsersWithBalancesOverview", UsersWithBalancesOverview.class, null, callback, params);
    }

    /**
     * Searches the account balance limits overview
     */
    public AlnovelRequest searchAccountBalanceLimitsOverview(final AccountBalanceLimitsOverviewQuery params, final RpcCallback<? super Page<AccountLimitVO>> callback) {
        // Returns a Page of AccountLimitVO, the same element type that getUserAccountsLimits
        // receives in a List.
        return invoke("searchAccountBalanceLimitsOverview", Page.class, AccountLimitVO.class, callback, params);
    }

    /**
     * Searches the account histories overview
     */
    public AlnovelRequest searchAccountHistoriesOverview(final AccountHistoriesOverviewQuery params, final RpcCallback<? super Page<AccountHistoryOverviewEntryVO>> callback) {
        return invoke("searchAccountHistoriesOverview", Page.class, AccountHistoryOverviewEntryVO.class, callback, params);
    }

    /**
     * Searches the account history
     */
    public AlnovelRequest searchAccountHistory(final AccountHistoryQuery params, final RpcCallback<? super Page<AccountHistoryEntryVO>> callback) {
        // Shares AccountHistoryQuery with getAccountHistoryStatus; this call asks for the page of
        // entries, and that one asks for the status object.
        return invoke("searchAccountHistory", Page.class, AccountHistoryEntryVO.class, callback, params);
    }

    /**
     * Searches the users with balances
     */
    public AlnovelRequest searchUsersWithBalances(final UserWithBalanceQuery params, final RpcCallback<? super Page<UserWithBalanceVO>> callback) {
        return invoke("searchUsersWithBalances", Page.class, UserWithBalanceVO.class, callback, params);
    }

    /**
     * Sets the balance limit
     */
    public AlnovelRequest setBalanceLimit(final AccountLimitDTO data, final RpcCallback<? super Void> callback) {
        // With Void.class as the result type, the callback's success value can only be null, so it
        // signals completion only.
        return invoke("setBalanceLimit", Void.class, null, callback, data);
    }
}
